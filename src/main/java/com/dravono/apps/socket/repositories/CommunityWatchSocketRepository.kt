package com.dravono.apps.socket.repositories

import app.content.api.CommunityActions
import app.socket.message.WatchableElement
import watch.CyclicWatchRepository

/**
 * Each call wraps the id in a new WatchableElement.Community and passes it to the shared cyclic
 * watch repository; no state is kept here.
 */
class CommunityWatchSocketRepository(private val cyclicWatchRepository: CyclicWatchRepository<WatchableElement.Community>) : CommunityActions {

    /**
     * @param communityId The community id to subscribe to
     */
    override fun subscribe(communityId: String) {
        cyclicWatchRepository.add(WatchableElement.Community(id = communityId))
    }

    /**
     * @param communityId The community id to unsubscribe from
     */
    override fun unsubscribe(communityId: String) {
        cyclicWatchRepository.remove(WatchableElement.Community(id = communityId))
    }

}
