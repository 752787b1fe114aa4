package com.dravono.apps.android.coreapi.adapter

import com.dravono.apps.android.coreapi.UserQuery

import o8.b_2
import o8.c0_2

import s8.g_2

object UserQuery_VariablesAdapter {
  fun serializeVariables(
    writer: g_2,
    value: UserQuery,
    customScalarAdapters: c0_2,
    withDefaultValues: Boolean,
  ) {
    // id is the only variable written, whatever the value of withDefaultValues.
    writer.c("id")
    b_2.a.toJson(writer, customScalarAdapters, value.id)
  }
}
