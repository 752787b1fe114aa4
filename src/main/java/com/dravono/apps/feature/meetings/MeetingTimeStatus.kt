/*
 * Places a meeting in time: not yet started, running between its start and end, or over.
 */
package com.dravono.apps.feature.meetings

import java.time.ZonedDateTime

sealed class MeetingTimeStatus {
    data class InProgress(val startDate: ZonedDateTime, val endDate: ZonedDateTime) : MeetingTimeStatus()
    data object Prior : MeetingTimeStatus()
    data object MeetingEnd : MeetingTimeStatus()
}
