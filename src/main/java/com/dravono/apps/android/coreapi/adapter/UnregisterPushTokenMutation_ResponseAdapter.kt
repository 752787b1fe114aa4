/*
 * Reads and writes the JSON data of the UnregisterPushTokenMutation response. The Data adapter
 * finds the single unregisterPushToken field, parses it as a Boolean and builds
 * UnregisterPushTokenMutation.Data; toJson writes the same field back.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.UnregisterPushTokenMutation

object UnregisterPushTokenMutation_ResponseAdapter {
  object Data : Adapter<UnregisterPushTokenMutation.Data> {
    /**
     * The position of each name is the index that selectName returns, so the when branch 0 below
     * must stay aligned with this list.
     */
    val RESPONSE_NAMES: List<String> = listOf("unregisterPushToken")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnregisterPushTokenMutation.Data {
      var _unregisterPushToken: Boolean? = null

      // A result that matches no branch ends the loop, so only index 0 stores a value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _unregisterPushToken = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the field never appeared, _unregisterPushToken is still null and missingField raises an
      // error instead of building Data.
      return UnregisterPushTokenMutation.Data(
        unregisterPushToken = _unregisterPushToken ?: missingField(reader, "unregisterPushToken")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UnregisterPushTokenMutation.Data,
    ) {
      // No beginObject or endObject is written here, so the caller must already have an object
      // open.
      writer.name("unregisterPushToken")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.unregisterPushToken)
    }
  }
}
