package com.dravono.apps.android.coreapi.type

import o8.m0_2

class Core_SponsorInterface {
  companion object {
    /**
     * The name literal equals the class name, so keep them matching on rename.
     */
    val type: m0_2 = m0_2.a_2("Core_SponsorInterface").a()
  }
}
