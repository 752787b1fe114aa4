package com.dravono.apps.android.coreapi.type

import o8.s0_2

class Core_EventRedirectUrlView {
  companion object {
    /**
     * Built once per class load; Core_EventView.type includes this value.
     */
    val type: s0_2 = s0_2.a_2("Core_EventRedirectUrlView")
        .b(listOf(Core_EventViewInterface.type))
        .a()
  }
}
