package com.dravono.apps.maps.logic

import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.data.repository.SlotFlowSource
import kotlinx.coroutines.flow.first

/**
 * Evaluates whether an event is in progress or currently within 24 hours from the start time
 */
class EventInProgressEvaluator(
    // The event's slot stream is SlotFlowSource's (EventRepositoryImpl), which observeSlotUpdates belongs to.
    private val eventRepository: SlotFlowSource,
    private val dateProvider: DateProvider,
) {
    suspend fun isEventInProgressOrStartWithin24Hours(eventId: String): Boolean {
        val event = eventRepository.observeSlotUpdates(eventId).first()
        val within24hoursPrior = event.startDate.minusDays(1)
        val currentDateTime = dateProvider.now()
        // Both bounds are exclusive, so exactly one day before start, or exactly at end, returns
        // false.
        return currentDateTime.isAfter(within24hoursPrior) && currentDateTime.isBefore(event.endDate)
    }
}
