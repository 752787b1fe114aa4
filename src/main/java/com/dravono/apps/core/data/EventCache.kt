/*
 * Keeps up to 100 events in an in-memory LRU map keyed by id, filled from the EventDao. At
 * construction it loads the latest 100 events and then follows the DAO's event stream on the io
 * scheduler, caching each emitted event. A lookup returns whatever is cached at call time and also
 * starts a background database read that refreshes the entry for later calls.
 */
package com.dravono.apps.core.data

import androidx.collection.LruCache
import app.event.dao.EventDao
import app.event.dao.Event2
import com.dravono.apps.core.data.db.room.model.event.Event
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.kotlin.subscribeBy
import scheduler.SchedulerProvider
import timber.log.Timber

class EventCache(
        private val eventDao: EventDao,
        private val schedulerProvider: SchedulerProvider
) {

    companion object {
        private const val CACHE_SIZE = 100
    }

    /**
     * The size counts entries, so the least recently used event is evicted once a 101st is added.
     */
    private val eventCache: LruCache<String, Event2> = LruCache(CACHE_SIZE)

    init {
        // Both sources write the same map, so for any id the emission that arrives last wins.
        Flowable.merge(
                eventDao.getLatestEvents(CACHE_SIZE).flatMapPublisher { Flowable.fromIterable(it) },
                eventDao.observeEvents()
        )
                .subscribeOn(schedulerProvider.io())
                .subscribeBy(
                        onError = ::logLoadError,
                        onNext = ::cacheEvent
                )
    }

    fun getEvent(eventId: String): Event2? {
        // The read is asynchronous, so a miss returns null now and the entry appears only on a
        // later call.
        requestEvent(eventId)

        return eventCache[eventId]
    }

    fun requestEvent(eventId: String) {
        loadEventFromDb(eventId)
                .subscribeOn(schedulerProvider.io())
                .subscribeBy(
                        onError = { logEventError(eventId, it) }
                )
    }

    private fun loadEventFromDb(eventId: String): Maybe<out Event2> {
        // If the Maybe completes empty, doOnSuccess does not run and the cache is left unchanged.
        return eventDao.get(eventId)
                .doOnSuccess {
                    eventCache.put(eventId, it)
                }
    }

    private fun cacheEvent(event: Event) {
        eventCache.put(event.id, event)
    }

    private fun logLoadError(throwable: Throwable) {
        Timber.e(throwable, "Error loading events from database")
    }

    private fun logEventError(eventId: String, throwable: Throwable) {
        Timber.e(throwable, "Error loading event: $eventId")
    }
}
