package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_CreateMeetingParticipantInput
import o8.a_2
import o8.b_2
import o8.c0_2
import o8.v0_2
import s8.f_2
import s8.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PrivatePropertyName", "UnnecessaryVariable", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Write-only adapter: optional fields are written only when present.
object Core_CreateMeetingParticipantInput_InputAdapter : a_2<Core_CreateMeetingParticipantInput>
    {
  /**
   * Always throws IllegalStateException when asked to read, because this type is write-only.
   */
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2):
      Core_CreateMeetingParticipantInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    `value`: Core_CreateMeetingParticipantInput,
  ) {
    // id is required and always written. message follows only for a v0_2.c_2, so a participant
    // without one sends just id.
    writer.c("id")
    b_2.a.toJson(writer, customScalarAdapters, value.id)
    if(value.message is v0_2.c_2) {
      writer.c("message")
      b_2.e(b_2.i).toJson(writer, customScalarAdapters,
          (value.message as v0_2.c_2<kotlin.String?>))
    }
  }
}
