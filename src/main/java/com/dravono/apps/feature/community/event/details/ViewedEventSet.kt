/*
 * Keeps event ids in an in-memory HashSet behind EventSlotsCache, which stores duplicates once.
 * hasEvent checks whether an id is present, and reset empties the whole set.
 */
package com.dravono.apps.feature.community.event.details

import com.dravono.apps.core.data.repository.EventSlotsCache

class ViewedEventSet : EventSlotsCache {

    private val eventIds = HashSet<String>()

    override fun clear(eventId: String){
        eventIds.add(eventId)
    }

    override fun hasEvent(eventId: String): Boolean {
        return eventIds.any { it == eventId }
    }

    override fun reset(){
        eventIds.clear()
    }
}
