/*
 * Builds Apollo object metadata for Core_SelfUser and declares that it implements
 * Core_PersonInterface.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

class Core_SelfUser {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Core_SelfUser")
        .interfaces(listOf(Core_PersonInterface.type))
        .build()
  }
}
