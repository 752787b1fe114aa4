/*
 * Holds three optional flags for an agenda iCalendar export. Each flag may stay Absent, be sent as
 * null, or carry true or false.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Optional
import kotlin.Boolean

public data class Core_ExportEventAgendaAsICalendarInput(
  public val includesConfirmedMeetings: Optional<Boolean?> = Optional.Absent,
  public val includesPendingMeetings: Optional<Boolean?> = Optional.Absent,
  public val includesPlannings: Optional<Boolean?> = Optional.Absent,
)
