package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_EventProductCategoryFilterInput
import o8.Adapter
import o8.BooleanAdapter
import o8.CustomScalarAdapters
import o8.Optional
import o8.StringAdapter
import o8.nullable
import o8.present
import s8.JsonReader
import s8.JsonWriter

object Core_EventProductCategoryFilterInput_InputAdapter : Adapter<Core_EventProductCategoryFilterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventProductCategoryFilterInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventProductCategoryFilterInput,
  ) {
    // Both fields are optional. Absent ones are omitted, and a present null id is written as null.
    if (value.id is Optional.Present) {
      writer.name("id")
      StringAdapter.nullable().present().toJson(writer, customScalarAdapters, value.id)
    }
    if (value.recursive is Optional.Present) {
      writer.name("recursive")
      // recursive has no nullable() wrapper, so when present it must be a non-null Boolean.
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.recursive)
    }
  }
}
