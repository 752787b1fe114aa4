/*
 * Serializes a Core_EventPlanningListViewFilterInput into JSON object fields for planning-list
 * filtering. Every field is optional: each block checks for Optional.Present, writes the key and
 * then passes the value through an adapter chain built from the field's type, so Absent fields
 * never appear in the output. Keys come out in the order of the blocks below. Parsing is not
 * supported.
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
import com.dravono.apps.android.coreapi.type.Core_DateTime
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewFilterInput
object Core_EventPlanningListViewFilterInput_InputAdapter : Adapter<Core_EventPlanningListViewFilterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Core_EventPlanningListViewFilterInput {
    // Always throws, so this type can only be written as a variable and never read back.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Core_EventPlanningListViewFilterInput,
  ) {
    if (value.shouldCategoryIn is Optional.Present) {
      writer.name("shouldCategoryIn")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.shouldCategoryIn)
    }
    if (value.shouldDayIn is Optional.Present) {
      writer.name("shouldDayIn")
      // Day values are java.time.ZonedDateTime, serialized through whichever adapter the given
      // customScalarAdapters registers for Core_DateTime, so that registration must exist when
      // this filter is written.
      customScalarAdapters.responseAdapterFor<java.time.ZonedDateTime>(Core_DateTime.type).list().nullable().present().toJson(writer, customScalarAdapters, value.shouldDayIn)
    }
    if (value.shouldPlaceIn is Optional.Present) {
      writer.name("shouldPlaceIn")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.shouldPlaceIn)
    }
    if (value.shouldTypeIn is Optional.Present) {
      writer.name("shouldTypeIn")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.shouldTypeIn)
    }
    if (value.isAttending is Optional.Present) {
      writer.name("isAttending")
      // isAttending has no nullable() step, so the Present value must be a non-null Boolean; for
      // example, Present(true) writes "isAttending": true.
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.isAttending)
    }
    if (value.shouldExhibitorIn is Optional.Present) {
      writer.name("shouldExhibitorIn")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.shouldExhibitorIn)
    }
    if (value.mustTypeIn is Optional.Present) {
      writer.name("mustTypeIn")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.mustTypeIn)
    }
    if (value.mustCategoryIn is Optional.Present) {
      writer.name("mustCategoryIn")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.mustCategoryIn)
    }
    if (value.mustEventFiltersIn is Optional.Present) {
      writer.name("mustEventFiltersIn")
      // Core_EventFilterInInput_InputAdapter writes each element of mustEventFiltersIn as a nested
      // object with filterId and values.
      Core_EventFilterInInput_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.mustEventFiltersIn)
    }
    if (value.customFields is Optional.Present) {
      writer.name("customFields")
      // customFields is a single nested object, not a list, written by Core_IdFilter_InputAdapter
      // inside obj() braces.
      Core_IdFilter_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.customFields)
    }
  }
}
