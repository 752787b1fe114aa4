package com.dravono.apps.android.coreapi.type

import o8.a1_2

class Core_SponsorUnion {
  companion object {
    /**
     * Both members, Core_Sponsor and Core_SponsorExhibitor, list Core_SponsorInterface as their
     * only entry.
     */
    val type: a1_2 = a1_2(
      "Core_SponsorUnion",
      Core_Sponsor.type,
      Core_SponsorExhibitor.type
    )
  }
}
