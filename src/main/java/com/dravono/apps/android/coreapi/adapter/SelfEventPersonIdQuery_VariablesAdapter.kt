package com.dravono.apps.android.coreapi.adapter

import com.dravono.apps.android.coreapi.SelfEventPersonIdQuery
import o8.b_2
import o8.c0_2
import s8.g_2

public object SelfEventPersonIdQuery_VariablesAdapter {
  public fun serializeVariables(
    writer: g_2,
    `value`: SelfEventPersonIdQuery,
    customScalarAdapters: c0_2,
    withDefaultValues: Boolean,
  ) {
    // eventId is the only variable, and its key is written whatever its value, with no presence
    // test.
    writer.c("eventId")
    b_2.a.toJson(writer, customScalarAdapters, value.eventId)
  }
}
