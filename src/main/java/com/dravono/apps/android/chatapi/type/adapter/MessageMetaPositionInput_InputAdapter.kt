/*
 * Serializes a MessageMetaPositionInput into JSON fields for a request and cannot read one back.
 */
package com.dravono.apps.android.chatapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.chatapi.type.MessageMetaPositionInput
object MessageMetaPositionInput_InputAdapter: Adapter<MessageMetaPositionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MessageMetaPositionInput {
    // Reading always fails, so this adapter only works in the writing direction.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: MessageMetaPositionInput
  ) {
    // Both ints are always written, end before start, and no beginObject is called here, so the
    // caller must already have opened the object.
    writer.name("end")
    IntAdapter.toJson(writer, customScalarAdapters, value.end)

    writer.name("start")
    IntAdapter.toJson(writer, customScalarAdapters, value.start)
  }
}
