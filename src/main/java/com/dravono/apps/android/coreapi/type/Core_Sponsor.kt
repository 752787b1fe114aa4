package com.dravono.apps.android.coreapi.type

import o8.s0_2

class Core_Sponsor {
  companion object {
    /**
     * This lists Core_SponsorInterface, the same single entry that Core_SponsorExhibitor lists.
     */
    val type: s0_2 = s0_2.a_2("Core_Sponsor")
        .b(listOf(Core_SponsorInterface.type))
        .a()
  }
}
