/*
 * Loads session lists at event level and at community level as flows from a GraphQL client and
 * turns each response into domain models. A search first fetches a cursor page. It then starts a
 * forward page of 50 from that page's end cursor and, when there is a start cursor, a backward
 * page of 10. The results are merged into one list ordered previous, initial, next. When the
 * rounded current time lies past the day after the selected day, the cursor lookup is skipped.
 * With a day aggregation and a set day, every page request is limited to that calendar day.
 */
package com.dravono.apps.core.data.repository

import com.apollographql.apollo.api.Optional
import app.event.Advertisement
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.type.Core_DateRangeInput
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewDisplayMode
import com.dravono.apps.core.data.graphql.CursorDataToPaginationInputConverter
import com.dravono.apps.core.data.graphql.core.SessionApolloClient
import paging.DirectionsState
import app.mapper.Aggregation
import app.mapper.DayAggregation
import pagination.PaginationInfo
import search.SearchParams
import session.Session
import session.SessionDetailsConverter
import session.SessionListConverter
import session.SessionListCursorConverter
import session.SessionListDomainData
import session.SessionListDomainData.SessionsAtCommunityLevel
import session.SessionListDomainData.SessionsAtEventLevel

import java.time.OffsetDateTime
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Holds no mutable state: each call builds a fresh flow from the injected client and converters.
 */
class SessionListRepository(
    private val coreSessionApolloClient: SessionApolloClient,
    private val cursorDataToPaginationInputConverter: CursorDataToPaginationInputConverter,
    private val sessionListApiToDomainModelConverter: SessionListConverter,
    private val sessionDetailsApiToDomainModelConverter: SessionDetailsConverter,
    private val sessionListCursorApiToDomainModelConverter: SessionListCursorConverter,
) : SearchRepository {
    override fun observeSearchResults(params: SearchParams, eventId: String): Flow<SessionsAtEventLevel> {
        // The rounded time lies past the selected day: load the list from its first page.
        if (shouldOverridePastSessionDisplay(params.dateTime, params.day)) {
            return observeSearchResultsAfter(params, DirectionsState.CursorPagination(null, 50), eventId)
        }
        // flatMapLatest cancels the paging flows built for an earlier cursor response as soon as a
        // newer one arrives.
        return coreSessionApolloClient.fetchSessionListCursorAtEventLevel(params, eventId).flatMapLatest { data ->
            val pageInfo = data.data.firstCursor.pageInfo.pageInfoBis
            val initialProgramList =
                data.data.firstCursor.nodes.map {
                    // requireNotNull throws IllegalArgumentException when a node has no event
                    // data, which fails the whole flow.
                    sessionDetailsApiToDomainModelConverter.convert(
                        it.sessionBasicInfoWithEvent.sessionBasicInfo,
                        requireNotNull(it.sessionBasicInfoWithEvent.withEvent).sessionWithEvent,
                        eventId,
                    )
                }
            val displayMode = data.data.displayMode
            getForwardAndBackwardSessions(
                pageInfo,
                initialProgramList,
                displayMode,
                getSessions = { observeSearchResultsAfter(params, it, eventId) },
                getAdvertisementData = { it.advertisements },
                sessionListCursorApiToDomainModelConverter::convertToSessionsAtEventLevel,
            )
        }
    }

    /**
     * Also serves direct paging calls: the cursor state becomes the API pagination input, and the
     * day range is added only for day aggregation.
     */
    override fun observeSearchResultsAfter(
        params: SearchParams,
        cursorData: DirectionsState,
        eventId: String,
    ): Flow<SessionsAtEventLevel> =
        coreSessionApolloClient.fetchSessionListAtEventLevel(
            params,
            eventId,
            cursorDataToPaginationInputConverter.convert(cursorData),
            createDateRange(params.day, params.aggregation),
        ).map {
            sessionListApiToDomainModelConverter.convert(it, eventId)
        }

    override fun observeSearchSummary(params: SearchParams): Flow<SessionsAtCommunityLevel> {
        // The rounded time lies past the selected day: load the list from its first page.
        if (shouldOverridePastSessionDisplay(params.dateTime, params.day)) {
            return observeSearchSummaryAfter(params, DirectionsState.CursorPagination(null, 50))
        }
        return coreSessionApolloClient.fetchSessionListCursorAtCommunityLevel(params).flatMapLatest { data ->
            val pageInfo = data.data.firstCursor.pageInfo.pageInfoBis
            val initialProgramList =
                data.data.firstCursor.nodes.map { sessionDetailsApiToDomainModelConverter.convert(it.sessionBasicInfoWithCommunity) }
            val displayMode = data.data.displayMode
            // Community results carry no advertisements, so an empty list is supplied and the
            // merge lambda drops that argument.
            getForwardAndBackwardSessions(
                pageInfo,
                initialProgramList,
                displayMode,
                getSessions = { observeSearchSummaryAfter(params, it) },
                getAdvertisementData = { listOf() },
                mergeResults = { nextPageInfo, previousPageInfo, sessions, additionalSessions, allowSwitchToGrid, _ ->
                    sessionListCursorApiToDomainModelConverter.convertToSessionsAtCommunityLevel(
                        nextPageInfo,
                        previousPageInfo,
                        sessions,
                        additionalSessions,
                        allowSwitchToGrid,
                    )
                },
            )
        }
    }

    override fun observeSearchSummaryAfter(
        params: SearchParams,
        cursorData: DirectionsState,
    ): Flow<SessionsAtCommunityLevel> =
        coreSessionApolloClient.fetchSessionListAtCommunityLevel(
            params,
            cursorDataToPaginationInputConverter.convert(cursorData),
            createDateRange(params.day, params.aggregation),
        ).map {
            sessionListApiToDomainModelConverter.convert(it)
        }

    private fun createDateRange(
        day: ZonedDateTime?,
        mainAggregation: Aggregation,
    ): Core_DateRangeInput? {
        // Any other aggregation, or a null day, sends no date range, so the query is not limited
        // to one day.
        return if (mainAggregation is DayAggregation && day != null) {
            // For a day of 2021-06-09T15:00+02:00, start is 2021-06-09T00:00+02:00 and end is
            // 2021-06-10T00:00+02:00; if midnight falls in a clock overlap, the earlier offset is
            // chosen.
            val start =
                day.truncatedTo(ChronoUnit.DAYS)
                    .withEarlierOffsetAtOverlap()
            // ZonedDateTime.plusDays keeps local time, so on a 23- or 25-hour day the end is still
            // the next local midnight.
            val end = start.plusDays(1)
            Core_DateRangeInput(
                Optional.present(start),
                Optional.present(end),
            )
        } else {
            null
        }
    }

    /**
     * Get the start time of the next day with local time. Not rounded.
     *
     * e.g.: If the day value is 2021-06-09+02:00,
     * it will return 2021-06-10T00:00:00+02:00 as the start boundary of the next day.
     *
     * @return boundary value of next day or null if none can be found
     */
    private fun getNextDayStartOffset(day: ZonedDateTime?): OffsetDateTime? {
        // A null day gives null, which shouldOverridePastSessionDisplay reads as "do not
        // override".
        return day?.truncatedTo(ChronoUnit.DAYS)?.withEarlierOffsetAtOverlap()?.plusDays(1)?.toOffsetDateTime()
    }

    /**
     * Generic over the domain result so both levels share the paging logic; callers supply the
     * page fetch, advertisement extraction and final merge.
     */
    private fun <T : SessionListDomainData> getForwardAndBackwardSessions(
        pageInfo: PageInfoBis,
        initialProgramList: List<Session>,
        displayMode: Core_EventPlanningListViewDisplayMode,
        getSessions: (state: DirectionsState) -> Flow<T>,
        getAdvertisementData: (data: T) -> List<Advertisement>,
        mergeResults: (
            nextPageInfo: PaginationInfo,
            previousPageInfo: PaginationInfo,
            sessions: List<Session>,
            additionalSessions: List<Session>,
            allowSwitchToGrid: Boolean,
            advertisements: List<Advertisement>,
        ) -> T,
    ): Flow<T> {
        // The forward page starts at the end cursor of the initial page, so it continues after the
        // sessions already shown.
        val nextPage = getSessions(DirectionsState.CursorPagination(pageInfo.endCursor, PAGE_SIZE))
        // There is no backward request when the initial page has no start cursor.
        val previousPage = pageInfo.startCursor?.let { startCursor ->
            getSessions(DirectionsState.BackwardPagination(startCursor, BACKWARD_PAGE_SIZE))
        }
        // Without a backward page, the forward flow is returned as it is.
        return previousPage?.let {
            // combine emits nothing until both pages have emitted once, then emits again each time
            // either page emits.
            nextPage.combine(it) { nextPageList, previousPageList ->
                val nextPageData = nextPageList.response
                val previousPageData = previousPageList.response
                val allSessions =
                    mutableListOf<Session>()
                        .apply {
                            // The order previous, initial, next keeps the merged list in page
                            // order around the initial cursor position.
                            addAll(previousPageData.items)
                            addAll(initialProgramList)
                            addAll(nextPageData.items)
                        }
                // Page info for each direction comes from its own page, but the additional
                // sessions and advertisements come only from the forward page. The grid switch is
                // allowed only in GRID display mode.
                mergeResults(
                    nextPageData.pageInfo,
                    previousPageData.pageInfo,
                    allSessions.toList(),
                    nextPageList.sessions,
                    displayMode == Core_EventPlanningListViewDisplayMode.GRID,
                    getAdvertisementData(nextPageList),
                )
            }
        } ?: nextPage
    }

    /**
     * Round the time down to the nearest half hour.
     *
     * e.g.: 2021-07-03T16:23:23+02:00 -> 2021-07-03T16:00:00+02:00
     * e.g.: 2021-07-03T16:42:23+02:00 -> 2021-07-03T16:30:00+02:00
     */
    private fun getRoundedTime(dateTime: ZonedDateTime): OffsetDateTime =
        dateTime.withMinute((dateTime.minute / 30) * 30).withSecond(0).withNano(0).toOffsetDateTime()

    /**
     * True when the rounded time lies after the start of the day following [day].
     */
    private fun shouldOverridePastSessionDisplay(
        dateTime: ZonedDateTime,
        day: ZonedDateTime?,
    ): Boolean {
        // isAfter is strict. With a next-day start of 2021-06-10T00:00+02:00, a time of 00:20
        // rounds to 00:00 and gives false, while 00:31 rounds to 00:30 and gives true. A null day
        // returns false early.
        return getRoundedTime(dateTime).toInstant()
            .isAfter(getNextDayStartOffset(day)?.toInstant() ?: return false)
    }

    private companion object {
        /**
         * Forward page size, matching the 50 used when the cursor lookup is skipped.
         */
        private const val PAGE_SIZE = 50
        /**
         * The backward page is smaller, so only a few earlier sessions are prepended before the
         * initial cursor.
         */
        private const val BACKWARD_PAGE_SIZE = 10
    }
}
