/*
 * Writes the mutation's only variable, token, as a string entry into the JSON object the caller
 * has open.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.UnregisterPushTokenMutation

object UnregisterPushTokenMutation_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    value: UnregisterPushTokenMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, value.token)
  }
}
