package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_EventProductExpressionFiltersInput
import o8.Adapter
import o8.CustomScalarAdapters
import o8.Optional
import o8.list
import o8.nullable
import o8.obj
import o8.present
import s8.JsonReader
import s8.JsonWriter

object Core_EventProductExpressionFiltersInput_InputAdapter : Adapter<Core_EventProductExpressionFiltersInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventProductExpressionFiltersInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventProductExpressionFiltersInput,
  ) {
    // operation is optional and written only when present; a present null is sent as null.
    if (value.operation is Optional.Present) {
      writer.name("operation")
      Core_FilterOperation_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.operation)
    }
    // expressions is required: it is always written, as a non-null list of nested objects.
    writer.name("expressions")
    Core_EventProductExpressionFilterInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.expressions)
  }
}
