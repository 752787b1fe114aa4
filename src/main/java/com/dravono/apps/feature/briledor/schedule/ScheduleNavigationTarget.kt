/*
 * Closed set of schedule destinations: meeting details by meeting and event id, session details by
 * program, or a time-conflict bottom sheet with its context.
 */
package com.dravono.apps.feature.briledor.schedule

import app.program.list.Program

internal sealed class ScheduleNavigationTarget {

    data class OpenMeetingDetails(
        val meetingId: String,
        val eventId: String
    ) : ScheduleNavigationTarget()

    data class OpenSessionDetails(
        val program: Program
    ) : ScheduleNavigationTarget()

    data class OpenTimeConflictBottomSheet(
        val context: ScheduleNavigation
    ) : ScheduleNavigationTarget()
}
