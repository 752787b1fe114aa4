/*
 * Holds the Core_Community object type and argument definitions for its fields. Each property name
 * joins field and argument, while the builder takes only the argument name.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Core_Community {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Core_Community").build()

    /**
     * The events field accepts filters, sortOrder and first.
     */
    val __events_filters: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "filters").build()

    val __events_sortOrder: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "sortOrder").build()

    val __events_first: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "first").build()

    /**
     * mySchedule, myVideos and profiles each define their own pagination argument. The argument
     * names repeat, but the property names keep them apart.
     */
    val __mySchedule_pagination: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "pagination").build()

    val __myVideos_pagination: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "pagination").build()

    val __profiles_pagination: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "pagination").build()
    /**
     * profiles also takes a filter alongside pagination.
     */
    val __profiles_filter: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name = "filter").build()
  }
}
