/*
 * Maps VideoCallProviderEnum values to and from their raw JSON strings.
 */
package com.dravono.apps.android.chatapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.chatapi.type.VideoCallProviderEnum
object VideoCallProviderEnum_ResponseAdapter: Adapter<VideoCallProviderEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VideoCallProviderEnum {
    // safeValueOf receives the string exactly as read, and the !! makes a JSON null fail before
    // that call.
    val rawValue = reader.nextString()!!
    return VideoCallProviderEnum.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VideoCallProviderEnum
  ) {
    // This writes rawValue, the same text that fromJson reads, so a value round-trips unchanged.
    writer.value(value.rawValue)
  }
}
