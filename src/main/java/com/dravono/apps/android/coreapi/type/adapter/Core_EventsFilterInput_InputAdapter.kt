/*
 * Writes Core_EventsFilterInput as GraphQL input fields and refuses to read it. toJson emits only
 * name/value pairs, so the caller must open the object, as obj() does for each filter nested in OR
 * and AND. Fields that are Absent are left out.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.type.Core_EventsFilterInput
object Core_EventsFilterInput_InputAdapter : Adapter<Core_EventsFilterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_EventsFilterInput {
    // Input types are only sent, so reading one is treated as an error.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_EventsFilterInput
  ) {
   // Example: timeStatus = Optional.Absent writes nothing, whereas Optional.Present(null) writes
   // "timeStatus": null, which GraphQL treats differently from an omitted key.
   if (value.timeStatus is Optional.Present) {
      writer.name("timeStatus")
      Core_EventStatusEnum_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.timeStatus)
    }
    if (value.isOrganizationMember is Optional.Present) {
      writer.name("isOrganizationMember")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isOrganizationMember)
    }
    if (value.excludeEventIds is Optional.Present) {
      writer.name("excludeEventIds")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.excludeEventIds)
    }
    // OR and AND recurse through this same adapter. Two filters write "OR": [{...}, {...}], with
    // each element as its own object at any nesting depth.
    if (value.OR is Optional.Present) {
      writer.name("OR")
      Core_EventsFilterInput_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.OR)
    }
    if (value.AND is Optional.Present) {
      writer.name("AND")
      Core_EventsFilterInput_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.AND)
    }
  }
}
