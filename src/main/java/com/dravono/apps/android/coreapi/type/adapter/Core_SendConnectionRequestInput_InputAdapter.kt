package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_SendConnectionRequestInput
import o8.a_2
import o8.b_2
import o8.c0_2
import o8.v0_2
import s8.f_2
import s8.g_2

object Core_SendConnectionRequestInput_InputAdapter : a_2<Core_SendConnectionRequestInput> {
  /**
   * Only toJson is usable here; fromJson always throws IllegalStateException.
   */
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2): Core_SendConnectionRequestInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: Core_SendConnectionRequestInput
  ) {
    // userId is written on every call. Each later field is written only when it is v0_2.c_2.
    writer.c("userId")
    b_2.a.toJson(writer, customScalarAdapters, value.userId)
    // A skipped field writes neither key nor value, so each check must wrap both calls.
    if (value.eventId is v0_2.c_2) {
      writer.c("eventId")
      b_2.e(b_2.b(b_2.a)).toJson(writer, customScalarAdapters, value.eventId)
    }
    if (value.communityId is v0_2.c_2) {
      writer.c("communityId")
      b_2.e(b_2.b(b_2.a)).toJson(writer, customScalarAdapters, value.communityId)
    }
    if (value.message is v0_2.c_2) {
      writer.c("message")
      b_2.e(b_2.i).toJson(writer, customScalarAdapters, value.message)
    }
    if (value.matchingScore is v0_2.c_2) {
      writer.c("matchingScore")
      b_2.e(b_2.j).toJson(writer, customScalarAdapters, value.matchingScore)
    }
  }
}
