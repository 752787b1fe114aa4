package com.dravono.apps.android.coreapi.type

import o8.m0_2

class Core_TeamMemberInterface {
  companion object {
    /**
     * The string literal mirrors the class name, so a rename must edit both.
     */
    val type: m0_2 = m0_2.a_2("Core_TeamMemberInterface").a()
  }
}
