/*
 * A closed set of schedule destinations: a meeting, which also carries an action-button flag, or a
 * session, and both are tied to an event id.
 */
package com.dravono.apps.feature.briledor.schedule

internal sealed class ScheduleNavigation {
    data class Meeting(
        val showActionButton: Boolean,
        val meetingId: String,
        val eventId: String
    ) : ScheduleNavigation()

    data class Session(
        val eventId: String,
        val sessionId: String
    ) : ScheduleNavigation()
}
