/*
 * Writes the LoginWithSecretMutation variables into a JSON object opened by the caller as two
 * non-null string fields, key and then secret; the withDefaultValues flag does not change them.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.LoginWithSecretMutation

object LoginWithSecretMutation_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    value: LoginWithSecretMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name("secret")
    StringAdapter.toJson(writer, customScalarAdapters, value.secret)
  }
}
