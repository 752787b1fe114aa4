/*
 * Translates event favorite and unfavorite actions into changes on a cyclic watch repository, each
 * keyed by a WatchableElement.Event built from the event id.
 */
package com.dravono.apps.socket.repositories

import app.content.api.EventActions
import app.socket.message.WatchableElement
import watch.CyclicWatchRepository

/**
 * The repository is injected and typed to Event elements only, so this class cannot touch other
 * watchable kinds.
 */
class EventWatchSocketRepository(private val cyclicWatchRepository: CyclicWatchRepository<WatchableElement.Event>) : EventActions {

    /**
     * @param eventId The followed event Id
     */
    override fun favoriteEvent(eventId: String) {
        cyclicWatchRepository.remove(WatchableElement.Event(id = eventId))
    }

    /**
     * @param eventId The unfollowed event Id
     */
    override fun unfavoriteEvent(eventId: String) {
        cyclicWatchRepository.add(WatchableElement.Event(id = eventId))
    }

}
