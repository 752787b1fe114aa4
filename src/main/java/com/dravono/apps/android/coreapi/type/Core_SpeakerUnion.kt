/*
 * Holds an Apollo UnionType, Core_SpeakerUnion, whose possible members are four object types,
 * given in the listed order.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.UnionType

class Core_SpeakerUnion {
  companion object {
    val type: UnionType = UnionType(
      "Core_SpeakerUnion",
      Core_PublicSpeakerUser.type,
      Core_SpeakerContact.type,
      Core_SelfSpeakerUser.type,
      Core_ConnectionSpeakerUser.type
    )
  }
}
