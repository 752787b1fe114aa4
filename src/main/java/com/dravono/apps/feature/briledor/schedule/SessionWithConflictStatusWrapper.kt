/*
 * Wraps session details as a timed schedule row; start and end are passed in separately, and the
 * row's id is the program's id.
 */
package com.dravono.apps.feature.briledor.schedule

import com.dravono.apps.core.ui.base.Identifiable
import java.time.ZonedDateTime
import app.program.list.SessionDetails

internal data class SessionWithConflictStatusWrapper(
    val sessionWithConflictStatus: SessionDetails,
    override val start: ZonedDateTime,
    override val end: ZonedDateTime
) : TimedScheduleItem(), Identifiable {

    override val id: String = sessionWithConflictStatus.program.id
}
