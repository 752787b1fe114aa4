package com.dravono.apps.android.chatapi.type.adapter

import com.dravono.apps.android.chatapi.type.VideoCallProviderEnum
import o8.a_2
import o8.c0_2
import s8.f_2
import s8.g_2

object VideoCallProviderEnum_ResponseAdapter: a_2<VideoCallProviderEnum> {
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2):
      VideoCallProviderEnum {
    // The !! makes a null raw value throw NullPointerException before safeValueOf is reached.
    val rawValue = reader.nextString()!!
    return VideoCallProviderEnum.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: VideoCallProviderEnum
  ) {
    writer.d(value.rawValue)
  }
}
