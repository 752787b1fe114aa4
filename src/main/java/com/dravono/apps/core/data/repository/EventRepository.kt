/*
 * Declares the event data contract. One-shot loads are suspend functions, ongoing observation uses
 * coroutine Flows, and listing, lookup and reset use RxJava Observable, Maybe, Single and
 * Completable, so callers must use the async style each method declares.
 */
package com.dravono.apps.core.data.repository

import com.dravono.apps.core.data.model.ApiResponse
import app.event.BasicEventData
import app.event.EventDomainPair
import app.event.dao.Event2
import kotlinx.coroutines.flow.Flow
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import roundtable.RoundtableDetails

interface EventRepository {
    /**
     * Returns a non-null BasicEventData, unlike the summary and detail fetches below, which may
     * yield null, so only this call needs no null check.
     */
    suspend fun fetchEventOverview(eventId: String): BasicEventData
    suspend fun fetchEventSummary(eventId: String): Event2?
    suspend fun fetchEventDetail(eventId: String): BasicEventData?
    fun findEvent(eventId: String): Event2?
    fun getCurrentEvent(): Event2?
    val activeEventId: String?
    fun getEventBySlug(eventId: String?, eventSlug: String?): Observable<EventDomainPair>
    fun observeEvent(eventId: String): Flow<Event2>
    /**
     * The three flags are independent, so any mix of confirmed meetings, pending meetings and
     * program can be requested, and the Maybe may complete without a value.
     */
    fun observeEventAgenda(
        eventId: String,
        includeConfirmedMeetings: Boolean,
        includePendingMeetings: Boolean,
        includeProgram: Boolean
    ): Maybe<String>
    fun observeEventSummary(eventId: String): Flow<Event2?>
    fun formatEventTime(eventId: String, timezone: String?): Maybe<String>
    fun refreshEvent(eventId: String)
    fun clearEvent(eventId: String)
    fun resetEvents(): Completable
    fun getEventIds(): Observable<String>

    /**
     * Elements are nullable, so callers must drop nulls before using the ids.
     */
    fun getFavoriteEventIds(): List<String?>

    fun syncEvents(): Completable

    // Simple RxJava querying methods
    fun listEventsForCommunity(
        after: String?,
        communityId: String,
    ): Observable<ApiResponse<BasicEventData>>

    /**
     * Has the same parameters and result type as listEventsForCommunity, so the signature alone
     * does not tell the two apart.
     */
    fun listCommunityEvents(
        after: String?,
        communityId: String,
    ): Observable<ApiResponse<BasicEventData>>

    // Roundtable details for event
    fun getRoundtable(roundtableId: String): Single<RoundtableDetails>

    fun listCommunityEventsPaged(
        after: String?,
        communityId: String,
    ): Observable<ApiResponse<BasicEventData>>

    /** The order here is communityId then after, the reverse of the other community listings. */
    fun listCommunityEventsCursor(
        communityId: String,
        after: String?,
    ): Observable<ApiResponse<BasicEventData>>
}
