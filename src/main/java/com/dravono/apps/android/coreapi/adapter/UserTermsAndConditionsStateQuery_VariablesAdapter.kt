/*
 * Writes the variables of UserTermsAndConditionsStateQuery: the single id argument, as a JSON
 * string, named into the object the caller has already opened on the writer.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.UserTermsAndConditionsStateQuery

object UserTermsAndConditionsStateQuery_VariablesAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    value: UserTermsAndConditionsStateQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
