/*
 * Serializes a Core_EventProductExpressionFiltersInput: an optional operation enum followed by a
 * required list of expression filters. Core_EventProductExpressionFilterInput_InputAdapter writes
 * each filter in the list as a nested object.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.type.Core_EventProductExpressionFiltersInput
object Core_EventProductExpressionFiltersInput_InputAdapter : Adapter<Core_EventProductExpressionFiltersInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventProductExpressionFiltersInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventProductExpressionFiltersInput,
  ) {
    if (value.operation is Optional.Present) {
      writer.name("operation")
      // operation is written as its enum string through Core_FilterOperation_ResponseAdapter, or
      // as null when it is Present(null); when it is Absent, the key is omitted.
      Core_FilterOperation_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.operation)
    }
    writer.name("expressions")
    // expressions is always written; an empty list gives [], and two entries give an array of two
    // objects, each with eventFilterValueIds.
    Core_EventProductExpressionFilterInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.expressions)
  }
}
