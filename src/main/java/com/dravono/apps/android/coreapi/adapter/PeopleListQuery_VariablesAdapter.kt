/*
 * Writes the variables of a PeopleListQuery as name/value pairs into a JsonWriter that the caller
 * has already opened as an object, since no braces are written here. The required variables are
 * written on every call. search, pagination and sort are Optional values and are written only when
 * Present, so an Absent value leaves its key out entirely instead of sending null. Nested input
 * objects go through their own input adapters wrapped in obj(), which writes the braces of the
 * nested object.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.PeopleListQuery
import com.dravono.apps.android.coreapi.type.adapter.Core_CursorPaginationInput_InputAdapter
import com.dravono.apps.android.coreapi.type.adapter.Core_EventPeopleListViewFilterInput_InputAdapter
import com.dravono.apps.android.coreapi.type.adapter.Core_EventPeopleSortInput_InputAdapter

public object PeopleListQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: PeopleListQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("viewId")
    StringAdapter.toJson(writer, customScalarAdapters, value.viewId)
    // Present(null) still writes the key with a JSON null, because the inner string adapter
    // accepts null. Only Absent skips the key.
    if (value.search is Optional.Present) {
      writer.name("search")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.search)
    }
    // obj().nullable().present() unwraps the Optional. It writes JSON null when the wrapped value
    // is null and otherwise writes the pagination input as a nested object.
    if (value.pagination is Optional.Present) {
      writer.name("pagination")
      Core_CursorPaginationInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.pagination)
    }
    // filter is not Optional and has no nullable layer, so it is written on every call as a nested
    // object.
    writer.name("filter")
    Core_EventPeopleListViewFilterInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.filter)
    writer.name("includeDefaultFields")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeDefaultFields)
    writer.name("includeSelf")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeSelf)
    // sort follows the same Present-only rule as pagination, using the same
    // obj().nullable().present() chain.
    if (value.sort is Optional.Present) {
      writer.name("sort")
      Core_EventPeopleSortInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.sort)
    }
    // The two ids and their boolean has-flags are written unconditionally, in this fixed order,
    // after the optional sort entry.
    writer.name("eventId")
    StringAdapter.toJson(writer, customScalarAdapters, value.eventId)
    writer.name("hasEventId")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasEventId)
    writer.name("communityId")
    StringAdapter.toJson(writer, customScalarAdapters, value.communityId)
    writer.name("hasCommunityId")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasCommunityId)
  }
}
