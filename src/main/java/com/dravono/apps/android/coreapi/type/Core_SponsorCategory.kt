package com.dravono.apps.android.coreapi.type

import o8.s0_2

class Core_SponsorCategory {
  companion object {
    /**
     * The string repeats the class name, so a rename must update both.
     */
    val type: s0_2 = s0_2.a_2("Core_SponsorCategory").a()
  }
}
