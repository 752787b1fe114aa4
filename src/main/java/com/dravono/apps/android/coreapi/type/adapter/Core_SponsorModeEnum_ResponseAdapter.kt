package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_SponsorModeEnum
import o8.a_2
import o8.c0_2
import s8.f_2
import s8.g_2

object Core_SponsorModeEnum_ResponseAdapter : a_2<Core_SponsorModeEnum> {
  /**
   * A null string throws NullPointerException at !!, so safeValueOf only sees non-null input.
   */
  override fun fromJson(reader: f_2,
      customScalarAdapters: c0_2): Core_SponsorModeEnum =
      Core_SponsorModeEnum.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: Core_SponsorModeEnum
  ) {
    writer.d(value.rawValue)
  }
}
