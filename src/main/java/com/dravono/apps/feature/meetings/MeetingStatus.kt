/*
 * A meeting status is either cancelled or one of the time phases.
 */
package com.dravono.apps.feature.meetings

internal sealed class MeetingStatus {
    data class Time(val timeStatus: MeetingTimeStatus): MeetingStatus()
    data object Cancelled: MeetingStatus()
}
