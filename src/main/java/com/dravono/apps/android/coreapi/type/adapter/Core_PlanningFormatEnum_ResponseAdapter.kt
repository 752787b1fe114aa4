/*
 * Converts Core_PlanningFormatEnum to and from its JSON string form. fromJson reads one string and
 * passes it to safeValueOf, and toJson writes the enum's rawValue as a string.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_PlanningFormatEnum
object Core_PlanningFormatEnum_ResponseAdapter : Adapter<Core_PlanningFormatEnum> {
  /**
   * The !! throws a NullPointerException if nextString returns null, so a JSON null at this
   * position is never turned into an enum value.
   */
  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): Core_PlanningFormatEnum =
      Core_PlanningFormatEnum.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_PlanningFormatEnum
  ) {
    // The enum is written as its rawValue string, so the text written here is the text that
    // fromJson reads back.
    writer.value(value.rawValue)
  }
}
