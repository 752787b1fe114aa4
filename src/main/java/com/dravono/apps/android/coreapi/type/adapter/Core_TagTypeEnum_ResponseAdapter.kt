package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_TagTypeEnum
import o8.a_2
import o8.c0_2
import s8.f_2
import s8.g_2

object Core_TagTypeEnum_ResponseAdapter : a_2<Core_TagTypeEnum> {
  /**
   * A null string throws NullPointerException at !! instead of reaching safeValueOf.
   */
  override fun fromJson(reader: f_2,
      customScalarAdapters: c0_2): Core_TagTypeEnum =
      Core_TagTypeEnum.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: Core_TagTypeEnum
  ) {
    writer.d(value.rawValue)
  }
}
