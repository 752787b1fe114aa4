/*
 * Writes Core_IdFilter as GraphQL input fields and throws on read. Unlike the Optional-based
 * inputs, both fields are written on every call, with no Absent case to skip.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.dravono.apps.android.coreapi.type.Core_IdFilter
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
    // Example: ids = listOf("a", "b") writes "operation" as the operation's rawValue, then "ids":
    // ["a", "b"]. An empty list writes [].
    writer.name("operation")
    Core_FilterOperation_ResponseAdapter.toJson(writer, customScalarAdapters, value.operation)
    writer.name("ids")
    StringAdapter.list().toJson(writer, customScalarAdapters, value.ids)
  }
}
