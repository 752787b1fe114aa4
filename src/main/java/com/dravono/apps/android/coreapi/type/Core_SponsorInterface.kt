/*
 * Holds an Apollo InterfaceType for Core_SponsorInterface, which both Core_Sponsor and
 * Core_SponsorExhibitor declare.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.InterfaceType

class Core_SponsorInterface {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("Core_SponsorInterface").build()
  }
}
