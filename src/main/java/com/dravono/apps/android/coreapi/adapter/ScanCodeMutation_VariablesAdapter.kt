package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.ScanCodeMutation
import com.dravono.apps.android.coreapi.type.adapter.Core_ConnectionDataInput_InputAdapter
public object ScanCodeMutation_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: ScanCodeMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // "code" is always written, but the two optional variables below write their key only when the
    // value is a Optional.Present, so any other value leaves the key out entirely.
    writer.name("code")
    StringAdapter.toJson(writer, customScalarAdapters, value.code)
    if (value.eventId is Optional.Present) {
      writer.name("eventId")
      StringAdapter.nullable().present().toJson(writer, customScalarAdapters, value.eventId)
    }
    if (value.connectionData is Optional.Present) {
      writer.name("connectionData")
      Core_ConnectionDataInput_InputAdapter.obj(false).nullable().present().toJson(writer, customScalarAdapters, value.connectionData)
    }
  }
}
