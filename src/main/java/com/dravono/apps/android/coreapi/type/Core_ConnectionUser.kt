/*
 * Declares the Core_ConnectionUser object type and records that it implements
 * Core_PersonInterface.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

class Core_ConnectionUser {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Core_ConnectionUser")
        .interfaces(listOf(Core_PersonInterface.type))
        .build()
  }
}
