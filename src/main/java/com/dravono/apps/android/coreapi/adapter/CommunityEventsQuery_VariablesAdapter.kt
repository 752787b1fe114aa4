/*
 * Writes CommunityEventsQuery variables into an open JSON object, one optional variable at a time.
 * communityId and after are written as strings, filters as a list of filter input objects and
 * sortOrder as an enum. Each is emitted only when it is Optional.Present.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.CommunityEventsQuery
import com.dravono.apps.android.coreapi.type.adapter.Core_EventsFilterInput_InputAdapter
import com.dravono.apps.android.coreapi.type.adapter.Core_SortOrderEnum_ResponseAdapter

public object CommunityEventsQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: CommunityEventsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Absent variables are left out entirely, so no key is sent. A present null writes an explicit
    // JSON null.
    if (value.communityId is Optional.Present) {
      writer.name("communityId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.communityId)
    }
    if (value.after is Optional.Present) {
      writer.name("after")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.after)
    }
    if (value.filters is Optional.Present) {
      writer.name("filters")
      // The adapter chain builds outward: each filter element as an object, then the list, then
      // nullable so that a present null list is allowed, then present() to unwrap the Optional.
      Core_EventsFilterInput_InputAdapter.obj().list().nullable().present().toJson(writer,
          customScalarAdapters, value.filters)
    }
    if (value.sortOrder is Optional.Present) {
      writer.name("sortOrder")
      Core_SortOrderEnum_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters,
          value.sortOrder)
    }
  }
}
