/*
 * Converts Core_ExhibitorMeetingAssignedActivityKind to and from JSON, reading one string token
 * into safeValueOf and writing the enum's rawValue.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_ExhibitorMeetingAssignedActivityKind
object Core_ExhibitorMeetingAssignedActivityKind_ResponseAdapter :
    Adapter<Core_ExhibitorMeetingAssignedActivityKind> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_ExhibitorMeetingAssignedActivityKind {
    // A JSON null here fails at !! rather than producing a null kind, so a nullable field needs a
    // nullable() wrapper around this adapter.
    return Core_ExhibitorMeetingAssignedActivityKind.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_ExhibitorMeetingAssignedActivityKind
  ) {
    writer.value(value.rawValue)
  }
}
