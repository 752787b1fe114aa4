package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_MatchingLabelInput
import o8.Adapter
import o8.Adapters
import o8.CustomScalarAdapters
import s8.JsonReader
import s8.JsonWriter

object Core_MatchingLabelInput_InputAdapter : Adapter<Core_MatchingLabelInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_MatchingLabelInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_MatchingLabelInput
  ) {
    // Both type and value are always written with no Present check; type is serialized as the
    // enum's rawValue.
    writer.c("type")
    Core_MatchingLabelEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.c("value")
    Adapters.a.toJson(writer, customScalarAdapters, value.value)
  }
}
