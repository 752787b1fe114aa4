package com.dravono.apps.android.chatapi.type.adapter

import com.dravono.apps.android.chatapi.type.MessageMetaPositionInput
import o8.a_2
import o8.b_2
import o8.c0_2
import s8.f_2
import s8.g_2

object MessageMetaPositionInput_InputAdapter: a_2<MessageMetaPositionInput> {
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2):
      MessageMetaPositionInput {
    // Input types are only ever written, so reading one back always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: MessageMetaPositionInput
  ) {
    // Both fields are always written, end before start, with no presence check.
    writer.c("end")
    b_2.b.toJson(writer, customScalarAdapters, value.end)

    writer.c("start")
    b_2.b.toJson(writer, customScalarAdapters, value.start)
  }
}
