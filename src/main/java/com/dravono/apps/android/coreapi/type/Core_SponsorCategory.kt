/*
 * Holds an Apollo ObjectType for Core_SponsorCategory with no declared interfaces.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

class Core_SponsorCategory {
  companion object {
    val type: ObjectType = ObjectType.Builder("Core_SponsorCategory").build()
  }
}
