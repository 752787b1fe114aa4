package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_EventsFilterInput
import o8.Adapter
import o8.Adapters
import o8.CustomScalarAdapters
import o8.Optional
import s8.JsonReader
import s8.JsonWriter

object Core_EventsFilterInput_InputAdapter : Adapter<Core_EventsFilterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_EventsFilterInput {
    // This adapter only serializes; any attempt to parse this input type always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_EventsFilterInput
  ) {
   // A field is emitted only when Present; an absent Optional leaves its key out entirely rather
   // than writing null.
   if (value.timeStatus is Optional.Present) {
      writer.c("timeStatus")
      Adapters.e(Adapters.b(Core_EventStatusEnum_ResponseAdapter)).toJson(writer, customScalarAdapters, value.timeStatus)
    }
    if (value.isOrganizationMember is Optional.Present) {
      writer.c("isOrganizationMember")
      Adapters.e(Adapters.l).toJson(writer, customScalarAdapters,
          value.isOrganizationMember)
    }
    if (value.excludeEventIds is Optional.Present) {
      writer.c("excludeEventIds")
      Adapters.e(Adapters.b(Adapters.a(Adapters.a))).toJson(writer, customScalarAdapters, value.excludeEventIds)
    }
    if (value.OR is Optional.Present) {
      writer.c("OR")
      // OR and AND reuse this same adapter for each element, so nested filters serialize
      // recursively to whatever depth the value holds.
      Adapters.e(Adapters.b(Adapters.a(Adapters.d(Core_EventsFilterInput_InputAdapter)))).toJson(writer, customScalarAdapters, value.OR)
    }
    if (value.AND is Optional.Present) {
      writer.c("AND")
      Adapters.e(Adapters.b(Adapters.a(Adapters.d(Core_EventsFilterInput_InputAdapter)))).toJson(writer, customScalarAdapters, value.AND)
    }
  }
}
