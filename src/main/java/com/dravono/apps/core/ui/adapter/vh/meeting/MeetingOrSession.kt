/*
 * Lets a single value hold either a scheduled booked meeting or a program session.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting

import app.program.list.Program

sealed class MeetingOrSession {
    data class Meeting(val meeting: ScheduleBookedMeeting) : MeetingOrSession()
    data class Session(val session: Program) : MeetingOrSession()
}
