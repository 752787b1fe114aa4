package app.event.dao

import com.dravono.apps.core.data.db.room.model.event.Event
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow

/**
 * The event table (EventDaoImpl): the local cache of the events the user opened.
 */
interface EventDao {
    suspend fun deleteAll()

    fun observeEvents(): Flowable<Event>

    fun observe(id: String): Flow<Event>

    fun upsert(event: Event): Completable

    fun getLatestEvents(limit: Int): Single<List<Event>>

    fun get(id: String): Maybe<Event>
}
