/*
 * Turns following and unfollowing a stream into add and remove calls on a cyclic watch repository,
 * with the stream id wrapped in a WatchableElement.Stream.
 */
package com.dravono.apps.socket.repositories

import app.content.api.StreamActions
import app.socket.message.WatchableElement
import watch.CyclicWatchRepository

/**
 * Stateless: each action builds a new element and passes it straight to the injected repository.
 */
class StreamWatchSocketRepository(private val cyclicWatchRepository: CyclicWatchRepository<WatchableElement.Stream>) : StreamActions {

    /**
     * @param streamId The followed stream Id
     */
    override fun followStream(streamId: String) {
        cyclicWatchRepository.add(WatchableElement.Stream(id = streamId))
    }

    /**
     * @param streamId The unfollowed stream Id
     */
    override fun unfollowStream(streamId: String) {
        cyclicWatchRepository.remove(WatchableElement.Stream(id = streamId))
    }

}
