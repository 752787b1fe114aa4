/*
 * Converts the RegisterPushTokenMutation response between JSON and its Data class, whose single
 * field is the boolean registerPushToken result.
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
import com.dravono.apps.android.coreapi.RegisterPushTokenMutation

object RegisterPushTokenMutation_ResponseAdapter {
  object Data : Adapter<RegisterPushTokenMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("registerPushToken")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterPushTokenMutation.Data {
      var _registerPushToken: Boolean? = null

      // selectName gives the position of the current key in RESPONSE_NAMES, so 0 means
      // registerPushToken. Any other result ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _registerPushToken = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the key never appeared, the variable stays null and missingField throws, so a built
      // Data always carries a boolean.
      return RegisterPushTokenMutation.Data(
        registerPushToken = _registerPushToken ?: missingField(reader, "registerPushToken")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RegisterPushTokenMutation.Data,
    ) {
      // Only the field entry is written here. The enclosing braces come from the obj() wrapper or
      // from the caller.
      writer.name("registerPushToken")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.registerPushToken)
    }
  }
}
