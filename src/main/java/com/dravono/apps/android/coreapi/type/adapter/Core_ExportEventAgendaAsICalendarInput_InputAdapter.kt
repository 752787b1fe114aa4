/*
 * Writes Core_ExportEventAgendaAsICalendarInput as GraphQL input fields and throws if asked to
 * read it. Each of the three flags is an Optional nullable Boolean that is written only when
 * Present. toJson adds no braces of its own, so it must run inside an object the caller has
 * opened.
 */
package com.dravono.apps.android.coreapi.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.dravono.apps.android.coreapi.type.Core_ExportEventAgendaAsICalendarInput
object Core_ExportEventAgendaAsICalendarInput_InputAdapter :
    Adapter<Core_ExportEventAgendaAsICalendarInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Core_ExportEventAgendaAsICalendarInput {
    // Input objects only travel to the server, so this path always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Core_ExportEventAgendaAsICalendarInput
  ) {
   // Example: includesConfirmedMeetings = Present(true) writes "includesConfirmedMeetings": true,
   // Present(null) writes null, and Absent omits the key.
   if (value.includesConfirmedMeetings is Optional.Present) {
      writer.name("includesConfirmedMeetings")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includesConfirmedMeetings)
    }
    if (value.includesPendingMeetings is Optional.Present) {
      writer.name("includesPendingMeetings")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includesPendingMeetings)
    }
    if (value.includesPlannings is Optional.Present) {
      writer.name("includesPlannings")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.includesPlannings)
    }
  }
}
