/*
 * Converts Core_SponsorModeEnum to and from a JSON string. Reading passes the string from the
 * reader to safeValueOf, and writing emits rawValue.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_SponsorModeEnum
object Core_SponsorModeEnum_ResponseAdapter : Adapter<Core_SponsorModeEnum> {
  /**
   * A null token from the reader fails at the !! with a NullPointerException before any lookup.
   */
  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): Core_SponsorModeEnum =
      Core_SponsorModeEnum.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_SponsorModeEnum
  ) {
    // rawValue is what goes on the wire, so it must match the strings that fromJson accepts.
    writer.value(value.rawValue)
  }
}
