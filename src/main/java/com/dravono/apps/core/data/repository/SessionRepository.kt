/*
 * Contract for session data: speakers, polls, comments, attendees, questions, rooms, status,
 * bookmarks, summaries and feedback. Most reads are flows, and one-shot actions are suspend
 * functions. Many operations come in pairs, one scoped to an event by eventId and one without it.
 * Paginated reads take a nullable afterCursor and emit PaginatedData.
 */
package com.dravono.apps.core.data.repository

import dm.EventPersonInfo
import app.exhibitor.ExhibitorRef
import kotlinx.coroutines.flow.Flow
import mm.ConflictResult
import mm.LiveSessions
import session.Session
import mm.SessionContentState
import mm.BookmarkUpdate
import mm.SessionListInfo
import pl.ProductFilter
import app.mapper.PaginatedData
import app.meeting.UserAgendaConflictsData
import java.time.ZonedDateTime

interface SessionRepository {

    fun observeSessionSpeakers(sessionId: String): Flow<List<ExhibitorRef>>

    /**
     * The event-scoped variant of observeSessionSpeakers.
     */
    fun observeSessionSpeakersForEvent(sessionId: String, eventId: String): Flow<List<ExhibitorRef>>

    suspend fun getSessionSummary(sessionId: String): ConflictResult.NoConflict

    suspend fun toggleBookmarkAtCommunityLevel(sessionId: String): BookmarkUpdate

    /**
     * Toggles the bookmark within one event, while toggleBookmarkAtCommunityLevel works without an
     * event.
     */
    suspend fun toggleBookmarkAtEventLevel(sessionId: String, eventId: String): BookmarkUpdate

    fun observeSessionPolls(sessionId: String, afterCursor: String?, eventId: String): Flow<PaginatedData<Session>>

    /**
     * Same paging as observeSessionPolls, but without an eventId.
     */
    fun observeSessionPollsPage(sessionId: String, afterCursor: String?): Flow<PaginatedData<Session>>

    fun observeSessionComments(sessionId: String, afterCursor: String?, eventId: String): Flow<PaginatedData<EventPersonInfo>>

    fun observeCommunitySessions(
        communityId: String,
        sessionId: String,
        afterCursor: String?
    ): Flow<PaginatedData<EventPersonInfo>>

    /**
     * Suspends once and returns LiveSessions for the view after the given time.
     */
    suspend fun getViewSummary(viewId: String, after: ZonedDateTime): LiveSessions

    fun searchEventSessions(
        viewId: String,
        searchQuery: String?,
        filters: List<ProductFilter>,
        eventId: String
    ): Flow<SessionListInfo.Event>

    fun searchCommunitySessions(
        viewId: String,
        searchQuery: String?,
        filters: List<ProductFilter>,
        communityId: String
    ): Flow<SessionListInfo.Community>

    /**
     * Like getViewSummary, but scoped to one event.
     */
    suspend fun getScheduleSummary(
        viewId: String,
        after: ZonedDateTime,
        eventId: String
    ): LiveSessions

    fun observeSessionStatus(sessionId: String, eventId: String): Flow<SessionContentState>

    /**
     * Unlike observeSessionStatus, this takes no eventId.
     */
    fun observeSessionAvailability(sessionId: String): Flow<SessionContentState>

    fun observeSessionAttendees(
        eventId: String,
        sessionId: String,
        afterCursor: String?
    ): Flow<PaginatedData<EventPersonInfo>>

    fun observeSessionQuestions(sessionId: String, afterCursor: String?): Flow<PaginatedData<EventPersonInfo>>

    fun observeSessionRoom(
        eventId: String,
        sessionId: String
    ): Flow<UserAgendaConflictsData>

    suspend fun getSessionFeedback(sessionId: String, eventId: String): ConflictResult.Conflict

    /**
     * Sends a Float rating and a comment for a session within an event, and returns nothing.
     */
    suspend fun rateSession(sessionId: String, rate: Float, comment: String, eventId: String)

}
