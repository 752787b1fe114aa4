package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_ReplyFormFieldInput
import o8.a_2
import o8.b_2
import o8.c0_2
import s8.f_2
import s8.g_2

object Core_ReplyFormFieldInput_InputAdapter : a_2<Core_ReplyFormFieldInput> {
  /**
   * This input type is only ever written; reading one always throws IllegalStateException.
   */
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2): Core_ReplyFormFieldInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: Core_ReplyFormFieldInput
  ) {
    // Both fields are required and written on every call, fieldId first, then reply.
    writer.c("fieldId")
    b_2.a.toJson(writer, customScalarAdapters, value.fieldId)
    writer.c("reply")
    b_2.a.toJson(writer, customScalarAdapters, value.reply)
  }
}
