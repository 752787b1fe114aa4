package com.dravono.apps.android.coreapi.type

import o8.s0_2

class Core_SendFeedbackOnMeetingPayload {
  companion object {
    /**
     * The name string equals the class name, so rename both together or they disagree.
     */
    val type: s0_2 = s0_2.a_2("Core_SendFeedbackOnMeetingPayload").a()
  }
}
