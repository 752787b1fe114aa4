package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_EventPeopleSortInput
import o8.Adapter
import o8.CustomScalarAdapters
import o8.Optional
import o8.nullable
import o8.present
import s8.JsonReader
import s8.JsonWriter

object Core_EventPeopleSortInput_InputAdapter : Adapter<Core_EventPeopleSortInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventPeopleSortInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventPeopleSortInput,
  ) {
    // field is required and always written, as the enum's raw string via its response adapter.
    writer.name("field")
    Core_EventPeopleSortFieldEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.field)
    // order is left out when absent, and a present null is written as null.
    if (value.order is Optional.Present) {
      writer.name("order")
      Core_SortOrderEnum_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.order)
    }
  }
}
