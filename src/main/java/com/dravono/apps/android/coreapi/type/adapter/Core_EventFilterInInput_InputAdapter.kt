/*
 * Serializes a Core_EventFilterInInput as JSON object fields: filterId as a string and values as a
 * string array, both always written; fromJson always throws, so the adapter can only write.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.dravono.apps.android.coreapi.type.Core_EventFilterInInput
object Core_EventFilterInInput_InputAdapter : Adapter<Core_EventFilterInInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventFilterInInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventFilterInInput,
  ) {
    writer.name("filterId")
    StringAdapter.toJson(writer, customScalarAdapters, value.filterId)
    writer.name("values")
    // Elements must be non-null strings; listOf("x", "y") becomes ["x","y"] and an empty list
    // writes [].
    StringAdapter.list().toJson(writer, customScalarAdapters, value.values)
  }
}
