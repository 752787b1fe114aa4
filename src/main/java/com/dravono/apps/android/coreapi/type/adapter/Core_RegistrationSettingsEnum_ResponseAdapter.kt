/*
 * Reads and writes Core_RegistrationSettingsEnum as a bare JSON string. fromJson hands the string
 * it reads to safeValueOf, and toJson writes rawValue, so the object keeps no state between calls.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_RegistrationSettingsEnum
object Core_RegistrationSettingsEnum_ResponseAdapter : Adapter<Core_RegistrationSettingsEnum> {
  /**
   * The read consumes exactly one string token. A null token fails at the !! with a
   * NullPointerException.
   */
  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): Core_RegistrationSettingsEnum =
      Core_RegistrationSettingsEnum.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_RegistrationSettingsEnum
  ) {
    // Writes a single JSON string value with no name, so the caller must already have written the
    // key or be inside an array.
    writer.value(value.rawValue)
  }
}
