/*
 * Describes the GraphQL interface that view types such as Core_EventRedirectUrlView implement.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.InterfaceType

class Core_EventViewInterface {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("Core_EventViewInterface")
        .build()
  }
}
