/*
 * Schedule row carrying the past-items toggle state and whether any meeting exists.
 */
package com.dravono.apps.feature.briledor.schedule

data class PastMeetingToggle(
    val enablePastItems: Boolean,
    val hasAtLeastOneMeetingSchedule: Boolean
) : ScheduleItem()
