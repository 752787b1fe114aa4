/*
 * Writes the two required string variables of RegisterPushTokenMutation, token then packageName,
 * into a JSON object the caller has opened.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.RegisterPushTokenMutation

object RegisterPushTokenMutation_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    value: RegisterPushTokenMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Both variables are non-optional, so each is written on every call with no Present check.
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, value.token)

    writer.name("packageName")
    StringAdapter.toJson(writer, customScalarAdapters, value.packageName)
  }
}
