/*
 * Writes a Core_TagInput as two required fields inside an object that the caller has opened: value
 * through StringAdapter, and type through the tag type enum adapter. Reading always throws.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_TagInput
object Core_TagInput_InputAdapter : Adapter<Core_TagInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_TagInput {
    // The type is only sent in requests, so reading it throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_TagInput
  ) {
    // Both fields are required, so there is no Optional check and both keys are written on every
    // call, value before type.
    writer.name("value")
    StringAdapter.toJson(writer, customScalarAdapters, value.value)
    writer.name("type")
    // The response adapter for the enum is reused for writing, so the tag type goes out as its
    // rawValue string.
    Core_TagTypeEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
  }
}
