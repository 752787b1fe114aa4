package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_RequestStatus
import o8.a_2
import o8.c0_2
import s8.f_2
import s8.g_2

object Core_RequestStatus_ResponseAdapter : a_2<Core_RequestStatus> {
  /**
   * If nextString() returns null, !! throws NullPointerException, so safeValueOf gets only
   * non-null strings.
   */
  override fun fromJson(reader: f_2,
      customScalarAdapters: c0_2): Core_RequestStatus =
      Core_RequestStatus.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: Core_RequestStatus
  ) {
    writer.d(value.rawValue)
  }
}
