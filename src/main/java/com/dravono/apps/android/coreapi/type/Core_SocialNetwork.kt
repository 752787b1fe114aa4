/*
 * Holds an Apollo ObjectType for Core_SocialNetwork with no declared interfaces.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

class Core_SocialNetwork {
  companion object {
    val type: ObjectType = ObjectType.Builder("Core_SocialNetwork").build()
  }
}
