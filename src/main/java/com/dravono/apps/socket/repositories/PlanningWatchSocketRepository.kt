/*
 * Maps planning add and remove actions onto a cyclic watch repository, wrapping each planning id
 * in a WatchableElement.Planning before adding or removing it.
 */
package com.dravono.apps.socket.repositories

import app.content.api.PlanningActions
import app.socket.message.WatchableElement
import watch.CyclicWatchRepository

/**
 * No state is kept here, and the injected repository receives every change.
 */
class PlanningWatchSocketRepository(private val cyclicWatchRepository: CyclicWatchRepository<WatchableElement.Planning>) : PlanningActions {

    /**
     * @param planningId The followed planning Id
     */
    override fun addPlanning(planningId: String) {
        cyclicWatchRepository.add(WatchableElement.Planning(id = planningId))
    }

    /**
     * @param planningId The unfollowed planning Id
     */
    override fun removePlanning(planningId: String) {
        cyclicWatchRepository.remove(WatchableElement.Planning(id = planningId))
    }

}
