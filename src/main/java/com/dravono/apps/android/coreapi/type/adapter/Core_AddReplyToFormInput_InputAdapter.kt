package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_AddReplyToFormInput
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
object Core_AddReplyToFormInput_InputAdapter : a_2<Core_AddReplyToFormInput> {
  /**
   * Always throws IllegalStateException. This input is only ever written, so any attempt to read
   * it back fails.
   */
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2):
      Core_AddReplyToFormInput = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    `value`: Core_AddReplyToFormInput,
  ) {
    // formId and replies are written unconditionally. Each name call must stay directly before its
    // value call.
    writer.c("formId")
    b_2.a.toJson(writer, customScalarAdapters, value.formId)
    // connectionId is emitted only when it is a v0_2.c_2. Otherwise neither its name nor any value
    // is written.
    if(value.connectionId is v0_2.c_2) {
      writer.c("connectionId")
      b_2.e(b_2.b(b_2.a)).toJson(writer, customScalarAdapters,
          (value.connectionId as v0_2.c_2<kotlin.String?>))
    }
    if(value.ignoreDeleted is v0_2.c_2) {
      writer.c("ignoreDeleted")
      b_2.e(b_2.l).toJson(writer, customScalarAdapters,
          (value.ignoreDeleted as v0_2.c_2<kotlin.Boolean?>))
    }
    writer.c("replies")
    b_2.a(b_2.d(Core_ReplyFormFieldInput_InputAdapter, false, 1, null)).toJson(writer,
        customScalarAdapters, value.replies)
  }
}
