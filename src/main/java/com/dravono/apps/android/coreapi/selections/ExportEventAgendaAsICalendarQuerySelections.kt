/*
 * Describes the response shape of a query that exports an event's agenda as iCalendar and reads
 * back one nullable string.
 */
package com.dravono.apps.android.coreapi.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.dravono.apps.android.coreapi.type.GraphQLString
import com.dravono.apps.android.coreapi.type.Query
import kotlin.collections.List

public object ExportEventAgendaAsICalendarQuerySelections {
  /**
   * The string comes back under the key calendarUrl rather than the schema field name. Both
   * arguments are bound to the operation variables eventId and input.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "Core_exportEventAgendaAsICalendar",
          type = GraphQLString.type
        ).alias("calendarUrl")
        .arguments(listOf(
          CompiledArgument.Builder(Query.__Core_exportEventAgendaAsICalendar_eventId).value(CompiledVariable("eventId")).build(),
          CompiledArgument.Builder(Query.__Core_exportEventAgendaAsICalendar_input).value(CompiledVariable("input")).build()
        ))
        .build()
      )
}
