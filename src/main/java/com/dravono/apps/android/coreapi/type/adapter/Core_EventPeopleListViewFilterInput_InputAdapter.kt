/*
 * Writes a Core_EventPeopleListViewFilterInput as the fields of a JSON object, emitting only the
 * optional fields whose value is Optional.Present. For each one it writes the key name first, then
 * writes the value through an adapter chain that matches the field's type.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewFilterInput
object Core_EventPeopleListViewFilterInput_InputAdapter : Adapter<Core_EventPeopleListViewFilterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventPeopleListViewFilterInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventPeopleListViewFilterInput,
  ) {
    // An Absent field is skipped entirely, so its key is missing from the JSON; Present(null)
    // still writes the key, with a JSON null, through nullable().
    if (value.mustHaveTimeSlotIds is Optional.Present) {
      writer.name("mustHaveTimeSlotIds")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.mustHaveTimeSlotIds)
    }
    if (value.mustEventFiltersIn is Optional.Present) {
      writer.name("mustEventFiltersIn")
      // Each list element goes through Core_EventFilterInInput_InputAdapter wrapped by obj(),
      // which adds the surrounding braces for every element.
      Core_EventFilterInInput_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.mustEventFiltersIn)
    }
    if (value.isConnected is Optional.Present) {
      writer.name("isConnected")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.isConnected)
    }
  }
}
