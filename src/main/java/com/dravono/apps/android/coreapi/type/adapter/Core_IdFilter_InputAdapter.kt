package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_IdFilter
import o8.Adapter
import o8.Adapters
import o8.CustomScalarAdapters
import s8.JsonReader
import s8.JsonWriter

object Core_IdFilter_InputAdapter : Adapter<Core_IdFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_IdFilter {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_IdFilter
  ) {
    // Unlike the Optional-guarded inputs, operation and ids are always written; operation goes
    // through the enum adapter's rawValue.
    writer.c("operation")
    Core_FilterOperation_ResponseAdapter.toJson(writer, customScalarAdapters, value.operation)
    writer.c("ids")
    Adapters.a(Adapters.a).toJson(writer, customScalarAdapters, value.ids)
  }
}
