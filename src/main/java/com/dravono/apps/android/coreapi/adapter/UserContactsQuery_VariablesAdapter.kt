/*
 * Writes the query's variables into the caller's open JSON object: userId always, and after only
 * when it was supplied.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.UserContactsQuery

public object UserContactsQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: UserContactsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    // Optional.Absent leaves the after key out entirely. Present(null) writes after as JSON null,
    // and Present("abc") writes the string abc.
    if (value.after is Optional.Present) {
      writer.name("after")
      // present() unwraps the Optional.Present before the nullable string adapter writes its
      // content.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.after)
    }
  }
}
