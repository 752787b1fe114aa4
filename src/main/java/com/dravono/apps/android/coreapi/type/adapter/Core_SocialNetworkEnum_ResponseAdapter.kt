package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_SocialNetworkEnum
import o8.a_2
import o8.c0_2
import s8.f_2
import s8.g_2

object Core_SocialNetworkEnum_ResponseAdapter : a_2<Core_SocialNetworkEnum> {
  /**
   * A null string throws NullPointerException via !!, so the enum is never built from null.
   */
  override fun fromJson(reader: f_2,
      customScalarAdapters: c0_2): Core_SocialNetworkEnum =
      Core_SocialNetworkEnum.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: Core_SocialNetworkEnum
  ) {
    writer.d(value.rawValue)
  }
}
