package com.dravono.apps.android.coreapi.type

import o8.s0_2

class Core_SponsorExhibitor {
  companion object {
    /**
     * Shares its single listed type, Core_SponsorInterface.type, with Core_Sponsor.
     */
    val type: s0_2 = s0_2.a_2("Core_SponsorExhibitor")
        .b(listOf(Core_SponsorInterface.type))
        .a()
  }
}
