/*
 * Converts Core_RequestStatus to and from JSON strings. Reading passes the string from the reader
 * to safeValueOf, and writing emits rawValue, so both directions share one string form.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.type.Core_RequestStatus
object Core_RequestStatus_ResponseAdapter : Adapter<Core_RequestStatus> {
  /**
   * The !! turns a null string from the reader into a NullPointerException instead of a status.
   */
  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): Core_RequestStatus =
      Core_RequestStatus.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_RequestStatus
  ) {
    // The written string is rawValue, the same form that fromJson hands to safeValueOf when
    // reading.
    writer.value(value.rawValue)
  }
}
