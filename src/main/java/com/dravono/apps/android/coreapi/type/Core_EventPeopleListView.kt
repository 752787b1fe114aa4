/*
 * Declares Apollo metadata for the Core_EventPeopleListView object type, along with the argument
 * definitions for its people and onlinePeople fields. Each definition holds only the argument's
 * schema name.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Core_EventPeopleListView {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Core_EventPeopleListView").build()

    val __people_search: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "search").build()

    val __people_pagination: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "pagination").build()

    val __people_filter: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "filter").build()

    val __people_includeSelf: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "includeSelf").build()

    val __people_sort: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "sort").build()

    /**
     * Has the same name as __people_pagination but is a separate instance, so changing one leaves
     * the other untouched.
     */
    val __onlinePeople_pagination: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "pagination").build()
  }
}
