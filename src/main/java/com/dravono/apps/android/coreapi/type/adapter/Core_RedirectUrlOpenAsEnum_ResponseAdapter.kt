package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_RedirectUrlOpenAsEnum
import o8.a_2
import o8.c0_2
import s8.f_2
import s8.g_2

object Core_RedirectUrlOpenAsEnum_ResponseAdapter : a_2<Core_RedirectUrlOpenAsEnum> {
  /**
   * Reading needs a non-null string; a null result throws NullPointerException before safeValueOf
   * is called.
   */
  override fun fromJson(reader: f_2,
      customScalarAdapters: c0_2): Core_RedirectUrlOpenAsEnum =
      Core_RedirectUrlOpenAsEnum.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: Core_RedirectUrlOpenAsEnum
  ) {
    writer.d(value.rawValue)
  }
}
