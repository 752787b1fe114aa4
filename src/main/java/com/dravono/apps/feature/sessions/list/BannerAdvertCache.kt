/*
 * Hands out one banner advert manager per view id and aggregation pair, asking the provider only
 * on a miss; clear empties the map so later calls get fresh managers.
 */
package com.dravono.apps.feature.sessions.list

import app.advert.BannerAdvertManager
import mapper.Aggregation
import javax.inject.Provider
import java.util.concurrent.ConcurrentHashMap

class BannerAdvertCache(private val bannerAdvertProvider: Provider<BannerAdvertManager>) {
    private val cache = ConcurrentHashMap<CacheKey, BannerAdvertManager>()

    fun clear() = cache.clear()

    fun getOrCreate(viewId: String, aggregation: Aggregation): BannerAdvertManager =
        cache.getOrPut(CacheKey(viewId, aggregation)) { bannerAdvertProvider.get() }
}
