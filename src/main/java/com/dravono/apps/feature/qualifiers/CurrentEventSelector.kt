package com.dravono.apps.feature.qualifiers

import app.event.BasicEventData
import app.mapper.EventTimeStatus
import app.mapper.TimeStatusChecker

internal class CurrentEventSelector(
    private val timeStatusChecker: TimeStatusChecker,
) {
    /**
     * Returns null when no event has this status. Earlier list entries win ties.
     */
    private fun findFirstWithStatus(
        events: List<BasicEventData>,
        status: EventTimeStatus,
    ) = events.firstOrNull { event ->
        timeStatusChecker.getTimeStatus(event.startDate, event.endDate) == status
    }

    /**
     * Selects the most relevant event from a list. Priority order:
     * 1. First event whose time status is IN_PROGRESS
     * 2. First event whose time status is PRIOR
     * 3. First event in the list
     *
     * @param events The list of events to search through
     * @return The selected event, or null if the list is empty
     */
    fun selectCurrentEvent(events: List<BasicEventData>): BasicEventData? {
        // For example, with [A PRIOR, B IN_PROGRESS, C PRIOR] the result is B. With no in-progress
        // or prior event it is A.
        return findFirstWithStatus(events, EventTimeStatus.IN_PROGRESS)
            ?: findFirstWithStatus(events, EventTimeStatus.PRIOR)
            ?: events.firstOrNull()
    }
}
