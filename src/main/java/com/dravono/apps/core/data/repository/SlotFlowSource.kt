package com.dravono.apps.core.data.repository

import app.event.BasicEventData
import app.event.EventStatsDetails
import app.event.EventWithCommunityData
import kotlinx.coroutines.flow.Flow

/**
 * Source of event-wide slot streams.
 */
interface SlotFlowSource {

    /**
     * Observes slot update events for an event.
     *
     * @param eventId The event identifier
     * @return Flow of BasicEventData
     */
    fun observeSlotUpdates(eventId: String): Flow<BasicEventData>

    /**
     * Observes meeting slot summaries for an event.
     *
     * @param eventId The event identifier
     * @return Flow of EventStatsDetails
     */
    fun observeSlotSummaries(eventId: String): Flow<EventStatsDetails>

    /**
     * Observes slot states for an event.
     *
     * @param eventId The event identifier
     * @return Flow of EventWithCommunityData
     */
    fun observeSlotStates(eventId: String): Flow<EventWithCommunityData>
}
