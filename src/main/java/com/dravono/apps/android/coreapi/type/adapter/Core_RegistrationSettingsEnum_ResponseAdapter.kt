package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_RegistrationSettingsEnum
import o8.a_2
import o8.c0_2
import s8.f_2
import s8.g_2

object Core_RegistrationSettingsEnum_ResponseAdapter : a_2<Core_RegistrationSettingsEnum> {
  /**
   * A null string throws NullPointerException at !!. Writing passes rawValue, so reading and
   * writing rely on the same rawValue strings.
   */
  override fun fromJson(reader: f_2,
      customScalarAdapters: c0_2): Core_RegistrationSettingsEnum =
      Core_RegistrationSettingsEnum.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: Core_RegistrationSettingsEnum
  ) {
    writer.d(value.rawValue)
  }
}
