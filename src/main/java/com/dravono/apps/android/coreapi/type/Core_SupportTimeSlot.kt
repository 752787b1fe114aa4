package com.dravono.apps.android.coreapi.type

import o8.q_2
import o8.s0_2

class Core_SupportTimeSlot {
  companion object {
    val type: s0_2 = s0_2.a_2("Core_SupportTimeSlot").a()

    val __startDate_format: q_2 = q_2.a_2("format").a()

    /**
     * This is built the same way as __startDate_format from "format", but held as a separate
     * value.
     */
    val __endDate_format: q_2 = q_2.a_2("format").a()
  }
}
