/*
 * Maps Core_ScanCodeError between a JSON string and the enum. fromJson relies on safeValueOf for
 * the lookup, and toJson writes rawValue, so neither method keeps any state.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_ScanCodeError
object Core_ScanCodeError_ResponseAdapter : Adapter<Core_ScanCodeError> {
  /**
   * Exactly one string token is consumed. A null token fails at the !! with a
   * NullPointerException.
   */
  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): Core_ScanCodeError =
      Core_ScanCodeError.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_ScanCodeError
  ) {
    // The value is written without a name, so a key or array position must already be open in the
    // writer.
    writer.value(value.rawValue)
  }
}
