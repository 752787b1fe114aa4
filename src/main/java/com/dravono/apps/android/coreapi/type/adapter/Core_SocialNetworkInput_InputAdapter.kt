package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_SocialNetworkInput
import o8.a_2
import o8.b_2
import o8.c0_2
import o8.v0_2
import s8.f_2
import s8.g_2

object Core_SocialNetworkInput_InputAdapter : a_2<Core_SocialNetworkInput> {
  /**
   * Reading always throws IllegalStateException; this input type is only written.
   */
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2): Core_SocialNetworkInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: Core_SocialNetworkInput
  ) {
    // No field is required. If neither field is v0_2.c_2, no keys are written at all.
    if (value.type is v0_2.c_2) {
      writer.c("type")
      b_2.e(b_2.b(Core_SocialNetworkEnum_ResponseAdapter)).toJson(writer, customScalarAdapters, value.type)
    }
    if (value.profile is v0_2.c_2) {
      writer.c("profile")
      b_2.e(b_2.i).toJson(writer, customScalarAdapters, value.profile)
    }
  }
}
