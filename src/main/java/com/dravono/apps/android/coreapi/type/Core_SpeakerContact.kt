package com.dravono.apps.android.coreapi.type

import o8.s0_2

class Core_SpeakerContact {
  companion object {
    /**
     * Building this reads the type of each of the four listed interface classes, initialising
     * those first.
     */
    val type: s0_2 = s0_2.a_2("Core_SpeakerContact")
        .b(listOf(
            Core_ContactInterface.type,
            Core_PersonInterface.type,
            Core_PublicPersonInterface.type,
            Core_SpeakerInterface.type
        ))
        .a()
  }
}
