/*
 * Serves event lists, event details and live event updates by combining the GraphQL core client,
 * the Room event table and an in-memory event cache. Network results pass through mapEvents or
 * convertAndStore, which convert them to BasicEventData and hand them to storeEvent. storeEvent
 * merges each result with the stored row before upserting, so list results do not erase fields
 * that only a detail query fills. A companion object holds state shared by every instance: the
 * prefetch registry, the id list from the last detail query, and a relay that clearEvent feeds and
 * getEventIds exposes. Many stores run fire-and-forget, and their errors are only logged.
 */
package com.dravono.apps.core.data

import app.event.BasicEventData
import app.event.BasicEventDataConverter
import app.event.EventConverter
import app.event.EventDomainData
import app.event.EventDomainPair
import app.event.dao.Event2
import app.event.dao.EventBasicInfoToEventConverter
import app.event.dao.EventDao
import app.event.dao.EventQueryToEventConverter
import app.wellalix.WellaLixFormsSyncer
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.cache.normalized.FetchPolicy
import com.jakewharton.rxrelay3.PublishRelay
import com.dravono.apps.android.coreapi.EventQuery
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.type.Core_EventStatusEnum
import com.dravono.apps.android.coreapi.type.Core_EventsFilterInput
import com.dravono.apps.android.coreapi.type.Core_ExportEventAgendaAsICalendarInput
import com.dravono.apps.android.coreapi.type.Core_SortOrderEnum
import com.dravono.apps.core.data.db.room.model.event.Event
import com.dravono.apps.core.data.graphql.CoreApolloClient
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.repository.EventRepository
import com.dravono.apps.core.data.repository.EventRepositoryImpl
import com.dravono.apps.core.graphql.toOptional
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.awaitSingleOrNull
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.withContext
import roundtable.RoundtableDetails
import rxutils.asObservable
import scheduler.SchedulerProvider
import timber.log.Timber

/**
 * Slot updates come from the injected EventRepositoryImpl, while list, detail and join calls go
 * straight to coreClient.
 */
class EventsRepository(
    private val preferencesManager: PreferencesManager,
    private val coreClient: CoreApolloClient,
    private val eventRepository: EventRepositoryImpl,
    private val eventDao: EventDao,
    private val eventsCache: EventCache,
    private val schedulerProvider: SchedulerProvider,
    private val detailsConverter: EventConverter,
    private val eventBasicInfoToEventConverter: EventBasicInfoToEventConverter,
    private val eventQueryToEventConverter: EventQueryToEventConverter,
    private val basicEventDataConverter: BasicEventDataConverter,
    private val ioDispatcher: CoroutineDispatcher,
    private val selectedEventStorage: SelectedEventRepository,
    private val qualificationFormsWriter: WellaLixFormsSyncer
) : EventRepository {

    /**
     * These fields belong to the class rather than to an instance, so every instance shares them
     * for the life of the process, and no method here clears them.
     */
    companion object {
        /**
         * Maps an event id to whether prefetchEvent has claimed it: true blocks a repeat prefetch,
         * and false, set on dispose, allows a retry. Every access synchronizes on the map itself.
         */
        private val fetchedEventIds = HashMap<String, Boolean>()
        /**
         * Replaced on each getEventBySlug emission with that detail's eventIds, or with an empty
         * list when they are null. getFavoriteEventIds reads it.
         */
        private var cachedEventIds: List<String> = emptyList()
        /**
         * A PublishRelay has no replay, so a subscriber sees only the ids accepted after it
         * subscribes.
         */
        private val cachedEventIdsSubject: PublishRelay<String> = PublishRelay.create()
    }

    /**
     * Subscribes at once, converting each event in the page and storing it through storeEvent. An
     * empty page completes without any write.
     */
    private fun storeEvents(events: ApiResponse<BasicEventData>) {
        val eventList = events.data
        val single = Observable.fromIterable(eventList)
            .map(eventBasicInfoToEventConverter::convert)
            .flatMapSingle(::storeEvent)

        // An error from one store ends the chain, so the events after it in the page are not
        // stored.
        single.subscribeBy(onError = { e ->
            Timber.e(e, "Error caching events")
        })
    }

    /**
     * Upsert an event to the db
     *
     * @param event the event to insert
     *
     * @return a single containing the new event
     */
    private fun storeEvent(event: Event, isDetail: Boolean = false): Single<Event> {
        // Keeps the stored toggledTimezoneDisplay so a refresh from the network does not undo a
        // flip made by toggleTimezoneSettings. With no stored row the event is written as given.
        // An overview (lists, joins, slot updates) carries no tabs, roles, attendance,
        // registration or canScanBadge: only the event's detail sets them. The Single emits the
        // row that was written.
        return eventDao.get(event.id)
            .map { oldEvent: Event ->
                val known = if (isDetail) event else event.copy(
                    tabs = oldEvent.tabs,
                    isAdmin = oldEvent.isAdmin,
                    isAttending = oldEvent.isAttending,
                    registrationType = oldEvent.registrationType,
                    registrationExternalUrl = oldEvent.registrationExternalUrl,
                    canScanBadge = oldEvent.canScanBadge,
                )
                // This runs after the isDetail choice, so a detail write also keeps the local
                // flag. For example, stored true plus network false writes true.
                known.copy(toggledTimezoneDisplay = oldEvent.toggledTimezoneDisplay)
            }
            .defaultIfEmpty(event)
            .flatMap { eventToPut: Event ->
                return@flatMap eventDao.upsert(eventToPut).toSingleDefault(eventToPut)
            }
            // One store at a time: a row read before another store's write would undo it.
            .subscribeOn(Schedulers.single())
    }

    /**
     * The caller does not wait for the write, and failures only reach the log.
     */
    private fun storeInBackground(event: Event) {
        val single = storeEvent(event)
            .subscribeOn(schedulerProvider.io())

        single.subscribeBy(onError = { e ->
            Timber.e(e, "Error upserting to the db")
        })
    }

    /**
     * Store and return [BasicEventData]
     */
    private fun convertAndStore(eventInfo: EventBasicInfo): BasicEventData {
        // The BasicEventData is converted a second time into the Room entity. The method returns
        // before the upsert finishes, so a dao read made right after may still see the old row.
        val event = basicEventDataConverter.convert(eventInfo)
        val eventEntity = eventBasicInfoToEventConverter.convert(event)
        this.storeInBackground(eventEntity)
        return event
    }

    /**
     * Each page is stored as a side effect while it still goes downstream, so every emission
     * starts one batch of stores.
     */
    private fun mapEvents(observable: Observable<ApiResponse<EventBasicInfo>>): Observable<ApiResponse<BasicEventData>> {
        return observable
            .map { response: ApiResponse<EventBasicInfo> -> response.map(basicEventDataConverter::convert) }
            .doOnNext(::storeEvents)
    }

    /**
     * If the event is cached, it is emitted first. Then each slot update is stored and the merged
     * row that was written is emitted, not the raw conversion. await suspends until the upsert
     * completes.
     */
    override fun observeEvent(eventId: String): Flow<Event2> {
        return eventRepository.observeSlotUpdates(eventId)
            .map<BasicEventData, Event2> { basicEventData: BasicEventData ->
                val event = eventBasicInfoToEventConverter.convert(basicEventData)

                // store the events for local observers
                storeEvent(event).await()
            }
            .onStart {
                // This reads the memory cache, not the dao. With nothing cached there is no
                // initial value, and collectors wait for the first slot update.
                val event = findEvent(eventId)
                if (event != null) {
                    emit(event)
                }
            }
            .flowOn(ioDispatcher)
    }

    /**
     * Comes straight from the dao, so it reflects every write that storeEvent and
     * fetchEventSummary make.
     */
    override fun observeEventSummary(eventId: String): Flow<Event2> {
        return eventDao.observe(eventId)
    }

    override fun listCommunityEvents(
        after: String?,
        communityId: String
    ): Observable<ApiResponse<BasicEventData>> {
        // Lists ongoing events newest first. The past and upcoming listings below differ only in
        // the status filter and the sort order.
        return this.mapEvents(
            coreClient.listEvents(
                communityId,
                after,
                Core_EventsFilterInput(Optional.Present(Core_EventStatusEnum.ON_GOING)),
                Core_SortOrderEnum.DESC
            )
        )
    }

    /**
     * Reads the stored row, writes it back with toggledTimezoneDisplay inverted, and returns the
     * written copy. For example, false becomes true. With no row it returns null and makes no
     * network call.
     */
    override suspend fun fetchEventSummary(eventId: String): Event2? {
        return withContext(ioDispatcher) {
            val event = eventDao.get(eventId).awaitSingleOrNull() ?: return@withContext null
            val updatedEvent = event.copy(toggledTimezoneDisplay = !event.toggledTimezoneDisplay)
            eventDao.upsert(updatedEvent).await()
            updatedEvent
        }
    }

    /**
     * checkNotNull throws inside map, so the Single errors with that message when the room data is
     * missing or is another variant.
     */
    override fun getRoundtable(roundtableId: String): Single<RoundtableDetails> {
        return coreClient.joinRoundtable(roundtableId)
            .map {
                val response = it.response
                val data = response.roomData
                val responseValue =
                    checkNotNull(data?.onCore_VonageRoundtableRoomData) { "Roundtable room data is null" }

                return@map RoundtableDetails(
                    apiKey = responseValue.apiKey,
                    sessionId = responseValue.sessionId,
                    token = responseValue.token,
                )
            }

    }

    /**
     * Read from storage on every access; the value is not held here.
     */
    override val activeEventId: String?
        get() = selectedEventStorage.readSelectedEventId()

    override fun listCommunityEventsPaged(
        after: String?,
        communityId: String
    ): Observable<ApiResponse<BasicEventData>> {
        // Past events, newest first.
        return this.mapEvents(
            coreClient.listEvents(
                communityId,
                after,
                Core_EventsFilterInput(Optional.Present(Core_EventStatusEnum.PAST)),
                Core_SortOrderEnum.DESC
            )
        )
    }

    /**
     * For each query result, forms are synced on ioDispatcher first and the event is stored
     * afterwards. A sync failure errors the stream, and then nothing is stored for that result.
     */
    override fun getEventBySlug(
        eventId: String?,
        eventSlug: String?,
    ): Observable<EventDomainPair> {
        val response = coreClient.queryEvent(eventId, eventSlug)

        return response
            .map { result: EventQuery.Data -> detailsConverter.convert(result.event) }
            .flatMapSingle { eventData: EventDomainData ->
                rxSingle(ioDispatcher) {
                    qualificationFormsWriter.syncForms(
                        eventData.id,
                        eventData.exhibitorQualification
                    )
                }.flatMap {
                    // isDetail true lets the detail's tabs, roles, attendance, registration and
                    // canScanBadge replace the stored ones.
                    storeEvent(eventQueryToEventConverter.convert(eventData), isDetail = true)
                        .map { EventDomainPair(eventData, it) }
                }
            }
            .doOnNext { cachedEventIds = it.eventDomainData.eventIds ?: emptyList() }
    }

    /**
     * Returns null whenever the memory cache lacks the id, even if the dao holds a row.
     */
    override fun findEvent(eventId: String): Event2? {
        return eventsCache.getEvent(eventId)
    }

    /**
     * When a row exists, it is emitted and nothing else happens. Only with no stored row does this
     * wait for the first value of observeEvent.
     */
    override fun refreshEvent(eventId: String) {
        val single = eventDao.get(eventId)
            .map<Event2> { it }
            .switchIfEmpty(rxSingle(ioDispatcher) {
                // first cancels the flow after one value. If the flow ends empty, it throws, which
                // reaches onError.
                observeEvent(eventId).first()
            })
            .subscribeOn(schedulerProvider.io())

        single.subscribeBy(onError = { e ->
            Timber.e("Error upserting event in the database.  ")
        })
    }

    override fun getEventIds(): Observable<String> {
        return cachedEventIdsSubject.asObservable()
    }

    /**
     * Only notifies subscribers; nothing is removed from the dao or the cache here.
     */
    override fun clearEvent(eventId: String) {
        cachedEventIdsSubject.accept(eventId)
    }

    override fun syncEvents(): Completable {
        // requireNotNull throws at call time when no community is selected, before any Completable
        // exists.
        return coreClient.syncEvents(requireNotNull(preferencesManager.selectedCommunityId))
    }

    override fun formatEventTime(eventId: String, timezone: String?): Maybe<String> {
        return coreClient.formatEventTime(eventId, timezone)
    }

    override fun listCommunityEventsCursor(
        communityId: String,
        after: String?
    ): Observable<ApiResponse<BasicEventData>> {
        // Upcoming events, soonest first, hence ASC.
        return this.mapEvents(
            coreClient.listEvents(
                communityId,
                after,
                Core_EventsFilterInput(Optional.Present(Core_EventStatusEnum.UPCOMING)),
                Core_SortOrderEnum.ASC
            )
        )
    }

    /**
     * Joins as admin, converts, starts the background store and returns the converted data without
     * waiting for the write.
     */
    override suspend fun fetchEventDetail(eventId: String): BasicEventData? {
        return withContext(ioDispatcher) {
            val event = coreClient.joinPublicEventAsAdmin(eventId)
            this@EventsRepository.convertAndStore(event)
        }
    }

    /**
     * Returns null when no event is selected or the selected event is not in the memory cache.
     */
    override fun getCurrentEvent(): Event2? {
        val id = selectedEventStorage.readSelectedEventId()

        return if (id != null) {
            eventsCache.getEvent(id)
        } else {
            null
        }
    }

    /**
     * While no event is selected, this returns an empty list even if the last detail query filled
     * cachedEventIds.
     */
    override fun getFavoriteEventIds(): List<String> {
        val eventId = selectedEventStorage.readSelectedEventId()

        return if (eventId != null) cachedEventIds else emptyList()
    }

    /**
     * Same path as fetchEventDetail but with the non-admin join.
     */
    override suspend fun fetchEventOverview(eventId: String): BasicEventData {
        return withContext(ioDispatcher) {
            val response = coreClient.joinPublicEvent(eventId)
            this@EventsRepository.convertAndStore(response)
        }
    }

    override fun listEventsForCommunity(
        after: String?,
        communityId: String
    ): Observable<ApiResponse<BasicEventData>> {
        // No status filter or sort order is chosen here; both are left to listEventsForCommunity.
        return this.mapEvents(
            coreClient.listEventsForCommunity(communityId, after)
        )
    }

    /**
     * Same precondition as syncEvents: a community must be selected.
     */
    override fun resetEvents(): Completable {
        return coreClient.resetEvents(requireNotNull(preferencesManager.selectedCommunityId))
    }

    override fun observeEventAgenda(
        eventId: String,
        includeConfirmedMeetings: Boolean,
        includePendingMeetings: Boolean,
        includeProgram: Boolean
    ): Maybe<String> {
        val exportEventAgendaAsICalendarInput = Core_ExportEventAgendaAsICalendarInput(
            includeConfirmedMeetings.toOptional(),
            includePendingMeetings.toOptional(),
            includeProgram.toOptional()
        )
        // lastElement emits only once the export stream completes, and it gives an empty Maybe if
        // the stream emits nothing.
        return coreClient.exportEventAgendaAsICalendar(eventId, exportEventAgendaAsICalendarInput).lastElement()
    }

    /**
     * The id is checked and claimed under one lock, so concurrent calls for the same id start at
     * most one query.
     */
    fun prefetchEvent(eventId: String) {
        synchronized(fetchedEventIds) {
            if (fetchedEventIds.get(eventId) == true) {
                return
            }
            // After success or error the entry stays true, so later calls for that id return at
            // once. Only a dispose resets it.
            fetchedEventIds.put(eventId, true)
        }

        // try the cache first and only hit the network when nothing is cached
        val single = coreClient.queryEvent(
            eventId,
            fetchPolicy = FetchPolicy.CacheOnly
        )
            .doOnSubscribe { isLoading: Disposable ->
                synchronized(fetchedEventIds) { fetchedEventIds.put(eventId, true) }
            }
            .doOnDispose { synchronized(fetchedEventIds) { fetchedEventIds.put(eventId, false) } }
            .subscribeOn(schedulerProvider.io())
            .switchIfEmpty(
                coreClient.queryEvent(
                    eventId,
                    fetchPolicy = FetchPolicy.NetworkOnly
                )
            )

        // Results are not written to the dao here; only errors are handled, by logging.
        single.subscribeBy(onError = { error: Throwable ->
            Timber.e(
                error,
                "Error fetching event data"
            )
        })
    }
}
