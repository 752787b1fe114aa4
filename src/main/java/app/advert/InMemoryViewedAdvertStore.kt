/*
 * Keeps a set of advert ids for each view id in a concurrent map, held only in memory.
 */
package app.advert

import java.util.concurrent.ConcurrentHashMap

class InMemoryViewedAdvertStore : ViewedAdvertStore {
    private val adIdsByViewId = ConcurrentHashMap<String, Set<String>>()

    override fun loadAdIds(viewId: String): Set<String>? = adIdsByViewId[viewId]

    override fun saveAdIds(viewId: String, adIds: Set<String>) {
        // Replaces any set saved earlier for this view id.
        adIdsByViewId[viewId] = adIds
    }
}
