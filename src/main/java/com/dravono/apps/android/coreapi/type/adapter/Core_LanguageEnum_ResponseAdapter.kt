/*
 * Converts Core_LanguageEnum to and from JSON: fromJson hands one string token to safeValueOf, and
 * toJson writes rawValue.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_LanguageEnum
object Core_LanguageEnum_ResponseAdapter : Adapter<Core_LanguageEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_LanguageEnum {
    // The !! throws for a JSON null token, so a null language must be handled by a nullable()
    // wrapper around this adapter.
    return Core_LanguageEnum.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_LanguageEnum
  ) {
    writer.value(value.rawValue)
  }
}
