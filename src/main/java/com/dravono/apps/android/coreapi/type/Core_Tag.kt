package com.dravono.apps.android.coreapi.type

import o8.s0_2

class Core_Tag {
  companion object {
    /**
     * The name literal is exactly the class name, so change both together.
     */
    val type: s0_2 = s0_2.a_2("Core_Tag").a()
  }
}
