package com.dravono.apps.android.chatapi.type.adapter

import com.dravono.apps.android.chatapi.type.MessageType
import o8.a_2
import o8.c0_2
import s8.f_2
import s8.g_2

object MessageType_ResponseAdapter: a_2<MessageType> {
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2): MessageType
      {
    // The !! throws NullPointerException when the reader yields null, so a null value fails here.
    val rawValue = reader.nextString()!!
    return MessageType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: MessageType
  ) {
    writer.d(value.rawValue)
  }
}
