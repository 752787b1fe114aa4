package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_ScanCodeError
import o8.a_2
import o8.c0_2
import s8.f_2
import s8.g_2

object Core_ScanCodeError_ResponseAdapter : a_2<Core_ScanCodeError> {
  /**
   * A null string throws NullPointerException at !! and never reaches safeValueOf.
   */
  override fun fromJson(reader: f_2,
      customScalarAdapters: c0_2): Core_ScanCodeError =
      Core_ScanCodeError.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: Core_ScanCodeError
  ) {
    writer.d(value.rawValue)
  }
}
