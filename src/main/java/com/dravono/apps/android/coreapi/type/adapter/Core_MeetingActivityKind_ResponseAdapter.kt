/*
 * Converts Core_MeetingActivityKind to and from JSON: fromJson reads one string token and passes
 * it to safeValueOf, and toJson writes rawValue.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_MeetingActivityKind
object Core_MeetingActivityKind_ResponseAdapter : Adapter<Core_MeetingActivityKind> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_MeetingActivityKind {
    // A JSON null token makes !! throw, so a nullable activity kind needs a nullable() wrapper
    // around this adapter.
    return Core_MeetingActivityKind.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_MeetingActivityKind
  ) {
    writer.value(value.rawValue)
  }
}
