/*
 * Writes a Core_EventProductExpressionFilterInput, whose single field eventFilterValueIds is
 * required and is always emitted as a nested object.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.type.Core_EventProductExpressionFilterInput
object Core_EventProductExpressionFilterInput_InputAdapter : Adapter<Core_EventProductExpressionFilterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventProductExpressionFilterInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventProductExpressionFilterInput,
  ) {
    writer.name("eventFilterValueIds")
    // There is no Optional check or nullable() here, so the value must be a non-null object; obj()
    // adds the braces around what Core_IdFilter_InputAdapter writes.
    Core_IdFilter_InputAdapter.obj().toJson(writer, customScalarAdapters, value.eventFilterValueIds)
  }
}
