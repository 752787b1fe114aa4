/*
 * Writes a Core_EventProductCategoryFilterInput as JSON object fields; id and recursive are both
 * optional and appear only when they are Optional.Present.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.type.Core_EventProductCategoryFilterInput
object Core_EventProductCategoryFilterInput_InputAdapter : Adapter<Core_EventProductCategoryFilterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventProductCategoryFilterInput {
    // Throws on every call, so this type cannot be decoded from JSON.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventProductCategoryFilterInput,
  ) {
    if (value.id is Optional.Present) {
      writer.name("id")
      // For example, id = Present("c1") writes "id": "c1", Present(null) writes "id": null, and
      // Absent writes nothing.
      StringAdapter.nullable().present().toJson(writer, customScalarAdapters, value.id)
    }
    if (value.recursive is Optional.Present) {
      writer.name("recursive")
      // Unlike id, recursive goes through BooleanAdapter without nullable(), so it cannot carry a
      // null.
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.recursive)
    }
  }
}
