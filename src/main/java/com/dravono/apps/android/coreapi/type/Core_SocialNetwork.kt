package com.dravono.apps.android.coreapi.type

import o8.s0_2

class Core_SocialNetwork {
  companion object {
    /**
     * The name literal stays identical to the class name Core_SocialNetwork.
     */
    val type: s0_2 = s0_2.a_2("Core_SocialNetwork").a()
  }
}
