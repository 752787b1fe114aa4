package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_EventProductExpressionFilterInput
import o8.Adapter
import o8.CustomScalarAdapters
import o8.obj
import s8.JsonReader
import s8.JsonWriter

object Core_EventProductExpressionFilterInput_InputAdapter : Adapter<Core_EventProductExpressionFilterInput> {
  /**
   * Write-only: fromJson always throws because input objects only travel in request variables.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventProductExpressionFilterInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventProductExpressionFilterInput,
  ) {
    // This field is required and not nullable, so the nested object is always written.
    writer.name("eventFilterValueIds")
    Core_IdFilter_InputAdapter.obj().toJson(writer, customScalarAdapters, value.eventFilterValueIds)
  }
}
