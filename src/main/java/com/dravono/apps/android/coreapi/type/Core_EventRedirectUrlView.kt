/*
 * Describes the GraphQL object type Core_EventRedirectUrlView, which is declared as implementing
 * Core_EventViewInterface.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

class Core_EventRedirectUrlView {
  companion object {
    val type: ObjectType = ObjectType.Builder("Core_EventRedirectUrlView")
        .interfaces(listOf(Core_EventViewInterface.type))
        .build()
  }
}
