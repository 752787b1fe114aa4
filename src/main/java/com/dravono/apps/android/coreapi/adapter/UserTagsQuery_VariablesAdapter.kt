package com.dravono.apps.android.coreapi.adapter

import com.dravono.apps.android.coreapi.UserTagsQuery

import o8.b_2
import o8.c0_2

import s8.g_2

object UserTagsQuery_VariablesAdapter {
  fun serializeVariables(
    writer: g_2,
    value: UserTagsQuery,
    customScalarAdapters: c0_2,
    withDefaultValues: Boolean,
  ) {
    // search is the only variable written, whatever the value of withDefaultValues.
    writer.c("search")
    b_2.a.toJson(writer, customScalarAdapters, value.search)
  }
}
