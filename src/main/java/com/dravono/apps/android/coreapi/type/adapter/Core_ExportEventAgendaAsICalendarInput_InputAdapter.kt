package com.dravono.apps.android.coreapi.type.adapter

import com.dravono.apps.android.coreapi.type.Core_ExportEventAgendaAsICalendarInput
import o8.Adapter
import o8.Adapters
import o8.CustomScalarAdapters
import o8.Optional
import s8.JsonReader
import s8.JsonWriter

object Core_ExportEventAgendaAsICalendarInput_InputAdapter :
    Adapter<Core_ExportEventAgendaAsICalendarInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_ExportEventAgendaAsICalendarInput {
    // This adapter only serializes; any attempt to parse this input type always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_ExportEventAgendaAsICalendarInput
  ) {
   // Each flag is written only when Present; if all three are absent, this method writes none of
   // their keys.
   if (value.includesConfirmedMeetings is Optional.Present) {
      writer.c("includesConfirmedMeetings")
      Adapters.e(Adapters.l).toJson(writer, customScalarAdapters,
          value.includesConfirmedMeetings)
    }
    if (value.includesPendingMeetings is Optional.Present) {
      writer.c("includesPendingMeetings")
      Adapters.e(Adapters.l).toJson(writer, customScalarAdapters,
          value.includesPendingMeetings)
    }
    if (value.includesPlannings is Optional.Present) {
      writer.c("includesPlannings")
      Adapters.e(Adapters.l).toJson(writer, customScalarAdapters,
          value.includesPlannings)
    }
  }
}
