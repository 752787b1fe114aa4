package com.dravono.apps.android.coreapi.type

import o8.m0_2

class Core_SpeakerInterface {
  companion object {
    /**
     * The name literal matches the class name exactly, so keep the two identical.
     */
    val type: m0_2 = m0_2.a_2("Core_SpeakerInterface").a()
  }
}
