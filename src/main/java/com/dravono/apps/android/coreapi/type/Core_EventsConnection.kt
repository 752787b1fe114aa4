/*
 * Describes the GraphQL object type Core_EventsConnection, which declares no interfaces.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

class Core_EventsConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("Core_EventsConnection")
        .build()
  }
}
