package com.dravono.apps.android.coreapi.type

import o8.s0_2

class Core_ExhibitorAdvertisement {
  companion object {
    /**
     * Passes Core_AdvertisementInterface.type to b before a, like Core_EventRedirectUrlView.
     */
    val type: s0_2 = s0_2.a_2("Core_ExhibitorAdvertisement")
        .b(listOf(Core_AdvertisementInterface.type))
        .a()
  }
}
