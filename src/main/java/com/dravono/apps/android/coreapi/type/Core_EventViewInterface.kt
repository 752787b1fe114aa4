package com.dravono.apps.android.coreapi.type

import o8.m0_2

class Core_EventViewInterface {
  companion object {
    /**
     * Referenced by Core_EventRedirectUrlView.type, so that class loads this value first.
     */
    val type: m0_2 = m0_2.a_2("Core_EventViewInterface")
        .a()
  }
}
