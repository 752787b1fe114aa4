/*
 * Writes Core_MatchingLabelInput as GraphQL input fields and throws on read. type and value are
 * both required and are written on every call.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_MatchingLabelInput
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
    // Example: a label with value "x" writes "type" as the enum's rawValue through
    // Core_MatchingLabelEnum_ResponseAdapter, then "value": "x". The surrounding object must
    // already be open.
    writer.name("type")
    Core_MatchingLabelEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("value")
    StringAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
