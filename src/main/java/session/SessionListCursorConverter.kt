/*
 * Both builders wrap the given sessions, highlighted sessions and grid flag, plus advertisements
 * at event level, in a domain page whose page info comes from merge. The caller supplies the
 * sessions already joined in order; nothing here sorts or deduplicates them.
 */
package session

import app.event.Advertisement
import app.mapper.PaginatedData
import pagination.PaginationInfo
import session.SessionListDomainData.SessionsAtCommunityLevel
import session.SessionListDomainData.SessionsAtEventLevel

/**
 * Joins the page before the first cursor, the first cursor's sessions and the page after it into
 * one page: it starts where the backward page starts and ends where the forward page ends.
 */
class SessionListCursorConverter {

    /**
     * additionalSessions becomes the page's highlighted sessions.
     */
    fun convertToSessionsAtEventLevel(
        nextPageInfo: PaginationInfo,
        previousPageInfo: PaginationInfo,
        sessions: List<Session>,
        additionalSessions: List<Session>,
        allowSwitchToGrid: Boolean,
        advertisements: List<Advertisement>,
    ): SessionsAtEventLevel =
        SessionsAtEventLevel(
            PaginatedData(sessions, merge(nextPageInfo, previousPageInfo)),
            additionalSessions,
            allowSwitchToGrid,
            advertisements,
        )

    fun convertToSessionsAtCommunityLevel(
        nextPageInfo: PaginationInfo,
        previousPageInfo: PaginationInfo,
        sessions: List<Session>,
        additionalSessions: List<Session>,
        allowSwitchToGrid: Boolean,
    ): SessionsAtCommunityLevel =
        SessionsAtCommunityLevel(
            PaginatedData(sessions, merge(nextPageInfo, previousPageInfo)),
            additionalSessions,
            allowSwitchToGrid,
        )

    /**
     * Example: a previous page (start "a", hasPreviousPage true) and a next page (end "z",
     * hasNextPage false, total 40) merge to start "a", end "z", hasPreviousPage true, hasNextPage
     * false, total 40. The previous page's end cursor and total, and the next page's start cursor,
     * are discarded.
     */
    private fun merge(nextPageInfo: PaginationInfo, previousPageInfo: PaginationInfo): PaginationInfo =
        PaginationInfo(
            startCursor = previousPageInfo.startCursor,
            endCursor = nextPageInfo.endCursor,
            hasNextPage = nextPageInfo.hasNextPage,
            hasPreviousPage = previousPageInfo.hasPreviousPage,
            totalCount = nextPageInfo.totalCount,
        )
}
