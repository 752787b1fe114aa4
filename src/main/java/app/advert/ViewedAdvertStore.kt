/*
 * Saves and loads a set of advert ids for each view id.
 */
package app.advert

interface ViewedAdvertStore {
    fun loadAdIds(viewId: String): Set<String>?
    fun saveAdIds(viewId: String, adIds: Set<String>)
}
