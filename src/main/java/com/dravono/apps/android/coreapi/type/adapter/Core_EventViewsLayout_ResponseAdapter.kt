/*
 * Reads and writes Core_EventViewsLayout as a single JSON string, parsing through safeValueOf and
 * emitting rawValue.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_EventViewsLayout
object Core_EventViewsLayout_ResponseAdapter : Adapter<Core_EventViewsLayout> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_EventViewsLayout {
    // nextString() may give null for a JSON null, and !! turns that into an exception rather than
    // a null layout.
    return Core_EventViewsLayout.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_EventViewsLayout
  ) {
    writer.value(value.rawValue)
  }
}
