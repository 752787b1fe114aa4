/*
 * Builds Apollo object-type metadata holding only the GraphQL name Core_UsersConnection.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

class Core_UsersConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Core_UsersConnection").build()
  }
}
