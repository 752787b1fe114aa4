/*
 * Turns app search state and ids into the core API's session (planning) queries and mutations, and
 * sends them through one Apollo client. The list queries read SearchParams: the view id, the text
 * query, the filters (which EventFilterGenerator converts to API input) and the tab's aggregation
 * ids. The caller supplies paging and date ranges. Most operations come in event and community
 * pairs that differ only in whether an event id is sent. Speaker and attendee results are mapped
 * into PaginatedData of EventPersonInfo, and every other result is the generated data type as
 * returned.
 */
package com.dravono.apps.core.data.graphql.core

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.LiveSessionsAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.LiveSessionsAtEventLevelQuery
import com.dravono.apps.android.coreapi.RateSessionMutation
import com.dravono.apps.android.coreapi.SessionAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SessionAttendeesQuery
import com.dravono.apps.android.coreapi.SessionAtEventLevelQuery
import com.dravono.apps.android.coreapi.SessionBravanoAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SessionBravanoAtEventLevelQuery
import com.dravono.apps.android.coreapi.SessionUserAgendaConflictsQuery
import com.dravono.apps.android.coreapi.SessionLinkedSessionsAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SessionLinkedSessionsAtEventLevelQuery
import com.dravono.apps.android.coreapi.SessionListAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SessionListInfoAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SessionListInfoAtEventLevelQuery
import com.dravono.apps.android.coreapi.SessionSpeakersQuery
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.fragment.SessionPerson
import com.dravono.apps.android.coreapi.SessionListAtEventLevelQuery
import com.dravono.apps.android.coreapi.SessionListCursorAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SessionListCursorAtEventLevelQuery
import com.dravono.apps.android.coreapi.ToggleBookmarkProgramAtCommunityLevelMutation
import com.dravono.apps.android.coreapi.ToggleBookmarkProgramAtEventLevelMutation
import com.dravono.apps.android.coreapi.ToggleBookmarkProgramWithConflictsAtCommunityLevelMutation
import com.dravono.apps.android.coreapi.ToggleBookmarkProgramWithConflictsAtEventLevelMutation
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.coreapi.type.Core_DateRangeInput
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewFilterInput
import com.dravono.apps.core.graphql.executeMutation
import com.dravono.apps.core.graphql.toDataFlow
import app.mapper.PaginatedData
import dm.EventPersonInfo
import kotlinx.coroutines.flow.map
import session.SessionListConverter
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import pl.EventFilterGenerator
import search.SearchParams

/**
 * The session (planning) operations of the core API. Suspend methods wait for one mutation's
 * data and flows give a query's data; GraphQL errors fail them with GraphQlException.
 */
class SessionApolloClient(
    private val apiClient: ApolloClient,
    private val eventFilterGenerator: EventFilterGenerator,
) {

    /** The first session of the agenda that has not ended at params.dateTime, with its cursors. */
    fun fetchSessionListCursorAtEventLevel(params: SearchParams, eventId: String): Flow<SessionListCursorAtEventLevelQuery.Data> =
        apiClient.query(
            SessionListCursorAtEventLevelQuery(
                viewId = params.viewId,
                eventId = eventId,
                search = Optional.presentIfNotNull(params.query),
                filters = Optional.present(eventFilterGenerator.toFilterInput(params.filters)),
                aggregationIds = aggregationIds(params),
                after = params.dateTime,
            ),
        ).toDataFlow()

    /**
     * Returns one page of the event's agenda, using the caller's pagination (cursor and size) as
     * given. A null params.query or dateRange is left out, while filters are always sent as
     * present. aggregationIds(params) drops empty ids first: ["", "t1"] sends ["t1"], while [""]
     * or an empty list sends nothing, so no aggregation applies.
     */
    fun fetchSessionListAtEventLevel(
        params: SearchParams,
        eventId: String,
        pagination: Core_CursorPaginationInput,
        dateRange: Core_DateRangeInput?,
    ): Flow<SessionListAtEventLevelQuery.Data> =
        apiClient.query(
            SessionListAtEventLevelQuery(
                viewId = params.viewId,
                eventId = eventId,
                search = Optional.presentIfNotNull(params.query),
                filters = Optional.present(eventFilterGenerator.toFilterInput(params.filters)),
                aggregationIds = aggregationIds(params),
                pagination = Optional.present(pagination),
                dateRange = Optional.presentIfNotNull(dateRange),
            ),
        ).toDataFlow()

    /**
     * Takes the same inputs as the event-level cursor query, minus the event id. params.dateTime
     * is passed bare as after, not wrapped in Optional like the other inputs.
     */
    fun fetchSessionListCursorAtCommunityLevel(params: SearchParams): Flow<SessionListCursorAtCommunityLevelQuery.Data> =
        apiClient.query(
            SessionListCursorAtCommunityLevelQuery(
                viewId = params.viewId,
                search = Optional.presentIfNotNull(params.query),
                filters = Optional.present(eventFilterGenerator.toFilterInput(params.filters)),
                aggregationIds = aggregationIds(params),
                after = params.dateTime,
            ),
        ).toDataFlow()

    /**
     * Pages through the community's agenda with the same inputs as the event-level list. The
     * caller's pagination is always sent, and a null dateRange removes the date bound from the
     * request.
     */
    fun fetchSessionListAtCommunityLevel(
        params: SearchParams,
        pagination: Core_CursorPaginationInput,
        dateRange: Core_DateRangeInput?,
    ): Flow<SessionListAtCommunityLevelQuery.Data> =
        apiClient.query(
            SessionListAtCommunityLevelQuery(
                viewId = params.viewId,
                search = Optional.presentIfNotNull(params.query),
                filters = Optional.present(eventFilterGenerator.toFilterInput(params.filters)),
                aggregationIds = aggregationIds(params),
                pagination = Optional.present(pagination),
                dateRange = Optional.presentIfNotNull(dateRange),
            ),
        ).toDataFlow()

    /** The tab's aggregation; the empty aggregation (no tabs) filters nothing. */
    private fun aggregationIds(params: SearchParams): Optional<List<String>?> =
        Optional.presentIfNotNull(params.aggregationIds.filter { it.isNotEmpty() }.takeIf { it.isNotEmpty() })

    /** An agenda's title and tabs for the search and filters, days counted in the given time zone. */
    fun getSessionListInfoAtEventLevel(
        viewId: String,
        searchQuery: String?,
        filterInput: Core_EventPlanningListViewFilterInput,
        eventId: String,
        timezone: String?,
    ): Flow<SessionListInfoAtEventLevelQuery.Data> =
        apiClient.query(
            SessionListInfoAtEventLevelQuery(
                viewId = viewId,
                search = Optional.presentIfNotNull(searchQuery),
                filters = Optional.present(filterInput),
                eventId = eventId,
                timezone = Optional.presentIfNotNull(timezone),
            ),
        ).toDataFlow()

    /**
     * Unlike the event-level version, timezone is non-null here and is always sent. productId is
     * passed through as the query's communityId.
     */
    fun getSessionListInfoAtCommunityLevel(
        viewId: String,
        searchQuery: String?,
        filterInput: Core_EventPlanningListViewFilterInput,
        productId: String,
        timezone: String,
    ): Flow<SessionListInfoAtCommunityLevelQuery.Data> =
        apiClient.query(
            SessionListInfoAtCommunityLevelQuery(
                viewId = viewId,
                search = Optional.presentIfNotNull(searchQuery),
                filters = Optional.present(filterInput),
                communityId = productId,
                timezone = Optional.present(timezone),
            ),
        ).toDataFlow()

    /** A session's speakers (the same at event and community level). */
    fun getSessionPeopleAtEventLevel(sessionId: String, pagination: Core_CursorPaginationInput, eventId: String): Flow<PaginatedData<EventPersonInfo>> =
        getSessionPeopleAtCommunityLevel(sessionId, pagination)

    /**
     * Both speaker methods end up here, and SessionSpeakersQuery takes no event id. Each
     * emission's session.people connection is unwrapped: nodes become their sessionPerson
     * fragments, and these go to toPeople along with pageInfo and totalCount.
     */
    fun getSessionPeopleAtCommunityLevel(sessionId: String, pagination: Core_CursorPaginationInput): Flow<PaginatedData<EventPersonInfo>> =
        apiClient.query(SessionSpeakersQuery(sessionId = sessionId, pagination = Optional.present(pagination))).toDataFlow()
            .map { with(it.session.people) { toPeople(nodes.map { node -> node.sessionPerson }, pageInfo.pageInfoBis, totalCount) } }

    /** The people whose agenda holds the session at the event. */
    fun getSessionPeopleByEvent(eventId: String, sessionId: String, pagination: Core_CursorPaginationInput): Flow<PaginatedData<EventPersonInfo>> =
        attendees(sessionId, eventId, pagination)

    /** The people whose community agenda holds the session. */
    fun getSessionPeopleByCommunity(communityId: String, sessionId: String, pagination: Core_CursorPaginationInput): Flow<PaginatedData<EventPersonInfo>> =
        attendees(sessionId, null, pagination)

    /**
     * Both attendee methods share this path. The community one passes a null eventId, which
     * presentIfNotNull drops from the request instead of sending null. The response is unwrapped
     * the same way as the speakers response.
     */
    private fun attendees(sessionId: String, eventId: String?, pagination: Core_CursorPaginationInput): Flow<PaginatedData<EventPersonInfo>> =
        apiClient.query(
            SessionAttendeesQuery(sessionId = sessionId, eventId = Optional.presentIfNotNull(eventId), pagination = Optional.present(pagination)),
        ).toDataFlow()
            .map { with(it.session.people) { toPeople(nodes.map { node -> node.sessionPerson }, pageInfo.pageInfoBis, totalCount) } }

    /**
     * Copies each SessionPerson field by field into an EventPersonInfo, keeping the order.
     * SessionListConverter turns the page info and total count into pagination info. An empty node
     * list gives an empty page that still carries the server's totalCount.
     */
    private fun toPeople(people: List<SessionPerson>, pageInfo: PageInfoBis, totalCount: Int): PaginatedData<EventPersonInfo> =
        PaginatedData(
            people.map { EventPersonInfo(it.id, it.firstName, it.lastName, it.jobTitle, it.organization, it.photoUrl) },
            SessionListConverter.toPaginationInfo(pageInfo, totalCount),
        )

    /**
     * Sends both the session and event ids. The community variant below sends only the session id.
     */
    fun getSessionAtEventLevel(sessionId: String, eventId: String): Flow<SessionAtEventLevelQuery.Data> =
        apiClient.query(SessionAtEventLevelQuery(sessionId = sessionId, eventId = eventId)).toDataFlow()

    /**
     * Community variant: only the session id goes into the query.
     */
    fun getSessionAtCommunityLevel(sessionId: String): Flow<SessionAtCommunityLevelQuery.Data> =
        apiClient.query(SessionAtCommunityLevelQuery(sessionId = sessionId)).toDataFlow()

    /** The exhibitors that take part in the session, with their part in the event. */
    fun getSessionBravanoAtEventLevel(sessionId: String, eventId: String): Flow<SessionBravanoAtEventLevelQuery.Data> =
        apiClient.query(SessionBravanoAtEventLevelQuery(sessionId = sessionId, eventId = eventId)).toDataFlow()

    /**
     * Community variant of the exhibitor query; only the session id is sent.
     */
    fun getSessionBravanoAtCommunityLevel(sessionId: String): Flow<SessionBravanoAtCommunityLevelQuery.Data> =
        apiClient.query(SessionBravanoAtCommunityLevelQuery(sessionId = sessionId)).toDataFlow()

    /** The sessions and meetings of the user's agenda in the event that overlap the session. */
    fun getSessionUserAgendaConflicts(eventId: String, sessionId: String): Flow<SessionUserAgendaConflictsQuery.Data> =
        apiClient.query(SessionUserAgendaConflictsQuery(eventId = eventId, sessionId = sessionId)).toDataFlow()

    /**
     * Returns one page of this query's results, paged by the caller's cursor input. The community
     * version below sends the same inputs without the event id.
     */
    fun getSessionLinkedSessionsAtEventLevel(
        sessionId: String,
        pagination: Core_CursorPaginationInput,
        eventId: String,
    ): Flow<SessionLinkedSessionsAtEventLevelQuery.Data> =
        apiClient.query(
            SessionLinkedSessionsAtEventLevelQuery(sessionId = sessionId, pagination = Optional.present(pagination), eventId = eventId),
        ).toDataFlow()

    /**
     * Same as the event-level version, but with no event id in the request.
     */
    fun getSessionLinkedSessionsAtCommunityLevel(
        sessionId: String,
        pagination: Core_CursorPaginationInput,
    ): Flow<SessionLinkedSessionsAtCommunityLevelQuery.Data> =
        apiClient.query(SessionLinkedSessionsAtCommunityLevelQuery(sessionId = sessionId, pagination = Optional.present(pagination))).toDataFlow()

    /** The agenda's sessions that are on at the given time, with its advertisements. */
    suspend fun getLiveSessionsAtEventLevel(viewId: String, after: ZonedDateTime, eventId: String): LiveSessionsAtEventLevelQuery.Data =
        apiClient.query(LiveSessionsAtEventLevelQuery(viewId = viewId, after = after, eventId = eventId)).toDataFlow().first()

    /**
     * Like the event-level version, this suspends until the data flow's first emission and returns
     * it, so the caller gets one snapshot rather than updates. If the flow ends without emitting,
     * first() throws NoSuchElementException.
     */
    suspend fun getLiveSessionsAtCommunityLevel(viewId: String, after: ZonedDateTime): LiveSessionsAtCommunityLevelQuery.Data =
        apiClient.query(LiveSessionsAtCommunityLevelQuery(viewId = viewId, after = after)).toDataFlow().first()

    /** Rates a session of an event; the reply carries the rating the server kept. */
    suspend fun rateSession(sessionId: String, rate: Float, comment: String, eventId: String): RateSessionMutation.Data =
        apiClient.executeMutation(
            RateSessionMutation(planningId = sessionId, eventId = eventId, grade = rate.toDouble(), comment = Optional.present(comment)),
        )

    /**
     * Only ids go into the request, with nothing about the wanted bookmark state. The state after
     * the call has to be read from the reply data.
     */
    suspend fun toggleBookmarkProgramAtEventLevel(sessionId: String, eventId: String): ToggleBookmarkProgramAtEventLevelMutation.Data =
        apiClient.executeMutation(ToggleBookmarkProgramAtEventLevelMutation(planningId = sessionId, eventId = eventId))

    /**
     * Community form of the toggle: only the session (planning) id is sent.
     */
    suspend fun toggleBookmarkProgramAtCommunityLevel(sessionId: String): ToggleBookmarkProgramAtCommunityLevelMutation.Data =
        apiClient.executeMutation(ToggleBookmarkProgramAtCommunityLevelMutation(planningId = sessionId))

    /**
     * Same inputs as the plain community toggle, but it uses a separate mutation with its own Data
     * type. The caller picks this variant for the reply shape it needs.
     */
    suspend fun toggleBookmarkProgramWithConflictsAtCommunityLevel(sessionId: String): ToggleBookmarkProgramWithConflictsAtCommunityLevelMutation.Data =
        apiClient.executeMutation(ToggleBookmarkProgramWithConflictsAtCommunityLevelMutation(planningId = sessionId))

    /**
     * Event form of the conflict-aware toggle; it sends the event id as well.
     */
    suspend fun toggleBookmarkProgramWithConflictsAtEventLevel(sessionId: String, eventId: String): ToggleBookmarkProgramWithConflictsAtEventLevelMutation.Data =
        apiClient.executeMutation(ToggleBookmarkProgramWithConflictsAtEventLevelMutation(planningId = sessionId, eventId = eventId))
}
