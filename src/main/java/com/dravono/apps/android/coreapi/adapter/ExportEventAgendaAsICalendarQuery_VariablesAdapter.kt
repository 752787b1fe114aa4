/*
 * Writes the ExportEventAgendaAsICalendarQuery variables as two fields of a JSON object opened by
 * the caller: eventId as a non-null string, then input as a nested object.
 */
package com.dravono.apps.android.coreapi.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.dravono.apps.android.coreapi.ExportEventAgendaAsICalendarQuery
import com.dravono.apps.android.coreapi.type.adapter.Core_ExportEventAgendaAsICalendarInput_InputAdapter
import kotlin.Boolean
import kotlin.Suppress

public object ExportEventAgendaAsICalendarQuery_VariablesAdapter {
  @Suppress(
    "UNUSED_PARAMETER",
    "UNUSED_VARIABLE",
  )
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: ExportEventAgendaAsICalendarQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("eventId")
    StringAdapter.toJson(writer, customScalarAdapters, value.eventId)
    writer.name("input")
    // obj() opens and closes a JSON object around the input type's own adapter, so the input
    // fields are nested under the input key rather than written beside eventId.
    Core_ExportEventAgendaAsICalendarInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
