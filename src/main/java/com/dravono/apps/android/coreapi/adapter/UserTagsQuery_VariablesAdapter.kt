/*
 * Writes the variables of UserTagsQuery: the single search argument, as a JSON string, named into
 * the object already open on the writer.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.UserTagsQuery

object UserTagsQuery_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    value: UserTagsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("search")
    StringAdapter.toJson(writer, customScalarAdapters, value.search)
  }
}
