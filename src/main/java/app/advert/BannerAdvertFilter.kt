/*
 * Picks the next banner for a view, preferring adverts whose ids are not yet saved as viewed for
 * that viewId, and records each pick so later calls rotate through the rest.
 */
package app.advert

import app.event.Advertisement

class BannerAdvertFilter(private val cache: ViewedAdvertStore) {

    fun takeNextAdvertisement(
        viewId: String,
        advertisements: List<Advertisement>
    ): Advertisement? {

        if (advertisements.isEmpty()) {
            return null
        }

        val viewedIds: Set<String> = cache.loadAdIds(viewId).orEmpty()

        val notViewedAds = advertisements.filterNot { advertisement -> advertisement.id in viewedIds }

        // Once all adverts are viewed, the saved set restarts with just the new pick; e.g. with A
        // and B both viewed, it returns one and stores only that id.
        if (notViewedAds.isEmpty()) {
            val ad = advertisements.random()
            cache.saveAdIds(viewId, setOf(ad.id))
            return ad
        } else {
            val ad = notViewedAds.random()
            cache.saveAdIds(viewId, viewedIds + ad.id)
            return ad
        }
    }
}
