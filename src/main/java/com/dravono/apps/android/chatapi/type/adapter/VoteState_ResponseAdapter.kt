/*
 * Reads and writes VoteState as a bare JSON string, using safeValueOf on input and rawValue on
 * output.
 */
package com.dravono.apps.android.chatapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.chatapi.type.VoteState
object VoteState_ResponseAdapter: Adapter<VoteState> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VoteState {
    // A null from the reader throws at !! instead of reaching safeValueOf.
    val rawValue = reader.nextString()!!
    return VoteState.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VoteState
  ) {
    writer.value(value.rawValue)
  }
}
