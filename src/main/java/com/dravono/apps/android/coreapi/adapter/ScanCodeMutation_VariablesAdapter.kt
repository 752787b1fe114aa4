package com.dravono.apps.android.coreapi.adapter

import com.dravono.apps.android.coreapi.ScanCodeMutation
import com.dravono.apps.android.coreapi.type.adapter.Core_ConnectionDataInput_InputAdapter
import o8.b_2
import o8.c0_2
import o8.v0_2
import s8.g_2

public object ScanCodeMutation_VariablesAdapter {
  public fun serializeVariables(
    writer: g_2,
    `value`: ScanCodeMutation,
    customScalarAdapters: c0_2,
    withDefaultValues: Boolean,
  ) {
    // "code" is always written, but the two optional variables below write their key only when the
    // value is a v0_2.c_2, so any other value leaves the key out entirely.
    writer.c("code")
    b_2.a.toJson(writer, customScalarAdapters, value.code)
    if (value.eventId is v0_2.c_2) {
      writer.c("eventId")
      b_2.e(b_2.b(b_2.a)).toJson(writer, customScalarAdapters, value.eventId)
    }
    if (value.connectionData is v0_2.c_2) {
      writer.c("connectionData")
      b_2.e(b_2.b(b_2.c(Core_ConnectionDataInput_InputAdapter, false))).toJson(writer, customScalarAdapters, value.connectionData)
    }
  }
}
