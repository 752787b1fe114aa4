package com.dravono.apps.android.coreapi.type

import o8.s0_2

class Core_ExhibitorMeeting {
  companion object {
    /**
     * Built as name, then b with Core_MeetingInterface.type, then a.
     */
    val type: s0_2 = s0_2.a_2("Core_ExhibitorMeeting")
        .b(listOf(Core_MeetingInterface.type))
        .a()
  }
}
