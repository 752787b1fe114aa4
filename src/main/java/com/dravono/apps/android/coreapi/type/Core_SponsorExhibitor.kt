/*
 * Holds an Apollo ObjectType for Core_SponsorExhibitor, which, like Core_Sponsor, implements
 * Core_SponsorInterface and belongs to Core_SponsorUnion.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.ObjectType

class Core_SponsorExhibitor {
  companion object {
    val type: ObjectType = ObjectType.Builder("Core_SponsorExhibitor")
        .interfaces(listOf(Core_SponsorInterface.type))
        .build()
  }
}
