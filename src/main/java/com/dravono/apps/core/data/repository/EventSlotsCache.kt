package com.dravono.apps.core.data.repository

/**
 * Exposes cache management for slot-related data.
 */
interface EventSlotsCache {

    /**
     * Clears all cached data for the specified event.
     *
     * @param eventId The event identifier
     */
    fun clear(eventId: String)

    /**
     * Checks if data is cached for the specified event.
     *
     * @param eventId The event identifier
     * @return true if cached data exists, false otherwise
     */
    fun hasEvent(eventId: String): Boolean

    /**
     * Clears all cached data across all events.
     */
    fun reset()
}
