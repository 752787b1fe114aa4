/*
 * Converts Core_FilterOperation to and from JSON as a single string, via safeValueOf on read and
 * rawValue on write.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_FilterOperation
object Core_FilterOperation_ResponseAdapter : Adapter<Core_FilterOperation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_FilterOperation {
    // A JSON null token makes !! throw, so a null operation cannot be read here.
    return Core_FilterOperation.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_FilterOperation
  ) {
    // Core_IdFilter_InputAdapter calls this to write its required operation field.
    writer.value(value.rawValue)
  }
}
