package com.dravono.apps.android.chatapi.type.adapter

import com.dravono.apps.android.chatapi.type.VoteState
import o8.a_2
import o8.c0_2
import s8.f_2
import s8.g_2

object VoteState_ResponseAdapter: a_2<VoteState> {
  override fun fromJson(reader: f_2, customScalarAdapters: c0_2): VoteState {
    // A null string fails here through !!, never reaching safeValueOf.
    val rawValue = reader.nextString()!!
    return VoteState.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: g_2,
    customScalarAdapters: c0_2,
    value: VoteState
  ) {
    writer.d(value.rawValue)
  }
}
