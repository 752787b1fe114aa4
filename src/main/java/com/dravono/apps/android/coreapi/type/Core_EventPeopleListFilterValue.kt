/*
 * Builds Apollo object-type metadata that holds only the GraphQL name
 * Core_EventPeopleListFilterValue.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

class Core_EventPeopleListFilterValue {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Core_EventPeopleListFilterValue").build()
  }
}
