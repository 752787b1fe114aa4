/*
 * Converts the data of ExportEventAgendaAsICalendarQuery between JSON and its Data class, which
 * holds one optional string, calendarUrl, read and written with the nullable string adapter.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.dravono.apps.android.coreapi.ExportEventAgendaAsICalendarQuery
import kotlin.String
import kotlin.collections.List

public object ExportEventAgendaAsICalendarQuery_ResponseAdapter {
  public object Data : Adapter<ExportEventAgendaAsICalendarQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("calendarUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExportEventAgendaAsICalendarQuery.Data {
      // Stays null if the response has no calendarUrl key or sets it to JSON null; Data is built
      // either way, because no missingField check is made.
      var _calendarUrl: String? = null

      while (true) {
        // selectName gives 0 for calendarUrl, and any other result ends the loop, so a repeated
        // key just overwrites the earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _calendarUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ExportEventAgendaAsICalendarQuery.Data(
        calendarUrl = _calendarUrl
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ExportEventAgendaAsICalendarQuery.Data,
    ) {
      // The key is written even when calendarUrl is null, so the value comes out as an explicit
      // JSON null.
      writer.name("calendarUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.calendarUrl)
    }
  }
}
