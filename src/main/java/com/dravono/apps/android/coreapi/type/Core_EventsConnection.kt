package com.dravono.apps.android.coreapi.type

import o8.s0_2

class Core_EventsConnection {
  companion object {
    /**
     * Unlike Core_EventRedirectUrlView, no b(...) call precedes a().
     */
    val type: s0_2 = s0_2.a_2("Core_EventsConnection")
        .a()
  }
}
