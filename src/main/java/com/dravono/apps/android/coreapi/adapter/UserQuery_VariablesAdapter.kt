/*
 * Writes the variables of UserQuery: the single id argument, as a JSON string, named into the
 * object already open on the writer.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.UserQuery

object UserQuery_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    value: UserQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
