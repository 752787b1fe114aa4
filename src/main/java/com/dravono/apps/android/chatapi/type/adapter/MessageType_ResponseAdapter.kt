/*
 * Converts MessageType to and from its raw JSON string, using safeValueOf when reading and
 * rawValue when writing.
 */
package com.dravono.apps.android.chatapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.chatapi.type.MessageType
object MessageType_ResponseAdapter: Adapter<MessageType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MessageType
      {
    // The !! throws if the reader yields null, so a JSON null never reaches safeValueOf.
    val rawValue = reader.nextString()!!
    return MessageType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: MessageType
  ) {
    writer.value(value.rawValue)
  }
}
