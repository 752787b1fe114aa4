package com.dravono.apps.android.coreapi.type

import o8.a1_2

class Core_SpeakerUnion {
  companion object {
    /**
     * This names four member classes, and each one's type is read before this value exists.
     */
    val type: a1_2 = a1_2(
      "Core_SpeakerUnion",
      Core_PublicSpeakerUser.type,
      Core_SpeakerContact.type,
      Core_SelfSpeakerUser.type,
      Core_ConnectionSpeakerUser.type
    )
  }
}
