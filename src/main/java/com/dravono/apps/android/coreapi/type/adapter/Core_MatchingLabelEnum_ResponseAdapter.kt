/*
 * Converts Core_MatchingLabelEnum to and from JSON as one string, reading through safeValueOf and
 * writing rawValue.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_MatchingLabelEnum
object Core_MatchingLabelEnum_ResponseAdapter : Adapter<Core_MatchingLabelEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_MatchingLabelEnum {
    // !! turns a JSON null token into an exception rather than a null label type.
    return Core_MatchingLabelEnum.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_MatchingLabelEnum
  ) {
    // Core_MatchingLabelInput_InputAdapter uses this to write its type field.
    writer.value(value.rawValue)
  }
}
