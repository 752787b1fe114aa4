/*
 * Reports whether any support time slot is both online and currently in progress, as judged by
 * TimeStatusChecker from the slot's start and end.
 */
package com.dravono.intercom

import app.event.TimeSlotData
import app.mapper.EventTimeStatus
import app.mapper.TimeStatusChecker

class SupportTimeSlotChecker(
    private val timeStatusChecker: TimeStatusChecker,
) {

    private fun TimeSlotData.isInProgress(): Boolean {
        val status = timeStatusChecker.getTimeStatus(startDateTime, endDateTime)
        return status == EventTimeStatus.IN_PROGRESS
    }

    /**
     * isOnline is checked first, so offline slots skip the time status lookup.
     */
    private fun TimeSlotData.isLiveAndInProgress(): Boolean =
        this.isOnline && isInProgress()

    /**
     * An empty list gives false; the scan stops at the first match.
     */
    fun hasInProgressTimeSlot(supportTimeSlots: List<TimeSlotData>): Boolean =
        supportTimeSlots.any { it.isLiveAndInProgress() }
}
