/*
 * Turns exhibitor favorite actions into watch repository changes: favoriting adds a
 * WatchableElement.Exhibitor for the id, and unfavoriting removes one built from the same id.
 */
package com.dravono.apps.socket.repositories

import app.content.api.ExhibitorActions
import app.socket.message.WatchableElement
import watch.CyclicWatchRepository

/**
 * Holds no state of its own, so every call goes straight to the injected repository.
 */
class ExhibitorWatchSocketRepository(private val cyclicWatchRepository: CyclicWatchRepository<WatchableElement.Exhibitor>) : ExhibitorActions {

    /**
     * @param exhibitorId The followed exhibitor Id
     */
    override fun favoriteExhibitor(exhibitorId: String) {
        cyclicWatchRepository.add(WatchableElement.Exhibitor(id = exhibitorId))
    }


    /**
     * @param exhibitorId The unfollowed exhibitor Id
     */
    override fun unfavoriteExhibitor(exhibitorId: String) {
        cyclicWatchRepository.remove(WatchableElement.Exhibitor(id = exhibitorId))
    }

}
