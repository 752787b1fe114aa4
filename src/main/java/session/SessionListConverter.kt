/*
 * Maps the event-level and community-level agenda query results into SessionListDomainData. Both
 * build the paged list from plannings.nodes and the highlighted list from highlightedPlannings
 * with the same session converter. Both copy the page info and total count through
 * toPaginationInfo and allow the grid only when the display mode is GRID. Only the event level
 * converts advertisements.
 */
package session

import app.event.AdvertisementConverter
import app.mapper.PaginatedData
import com.dravono.apps.android.coreapi.SessionListAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SessionListAtEventLevelQuery
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewDisplayMode
import pagination.PaginationInfo
import session.SessionListDomainData.SessionsAtCommunityLevel
import session.SessionListDomainData.SessionsAtEventLevel

/** One page of an agenda query as SessionListDomainData. */
class SessionListConverter(
    private val sessionDetailsConverter: SessionDetailsConverter,
    private val advertisementConverter: AdvertisementConverter,
) {
    /**
     * Advertisements the advertisement converter returns null for are dropped. Every planning,
     * highlighted or paged, must carry its event part, or convertWithEvent throws and the whole
     * page fails.
     */
    fun convert(data: SessionListAtEventLevelQuery.Data, eventId: String): SessionsAtEventLevel =
        with(data.data) {
            SessionsAtEventLevel(
                response = PaginatedData(
                    plannings.nodes.map { convertWithEvent(it.sessionBasicInfoWithEvent, eventId) },
                    toPaginationInfo(plannings.pageInfo.pageInfoBis, plannings.totalCount),
                ),
                sessions = highlightedPlannings.map { convertWithEvent(it.sessionBasicInfoWithEvent, eventId) },
                allowSwitchToGrid = displayMode == Core_EventPlanningListViewDisplayMode.GRID,
                advertisements = advertisements.mapNotNull { advertisementConverter.convert(it.eventAdvertisementFragment) },
            )
        }

    /**
     * A planning with a null communityId makes SessionDetailsConverter throw, which fails the
     * whole page.
     */
    fun convert(data: SessionListAtCommunityLevelQuery.Data): SessionsAtCommunityLevel =
        with(data.data) {
            SessionsAtCommunityLevel(
                response = PaginatedData(
                    plannings.nodes.map { sessionDetailsConverter.convert(it.sessionBasicInfoWithCommunity) },
                    toPaginationInfo(plannings.pageInfo.pageInfoBis, plannings.totalCount),
                ),
                sessions = highlightedPlannings.map { sessionDetailsConverter.convert(it.sessionBasicInfoWithCommunity) },
                allowSwitchToGrid = displayMode == Core_EventPlanningListViewDisplayMode.GRID,
            )
        }

    /**
     * requireNotNull throws IllegalArgumentException when the planning has no withEvent part.
     */
    private fun convertWithEvent(
        info: com.dravono.apps.android.coreapi.fragment.SessionBasicInfoWithEvent,
        eventId: String,
    ): Session = sessionDetailsConverter.convert(info.sessionBasicInfo, requireNotNull(info.withEvent).sessionWithEvent, eventId)

    companion object {
        // Cursors and flags are copied as they are; the total count comes from the connection, not
        // from the page info.
        fun toPaginationInfo(pageInfo: PageInfoBis, totalCount: Int): PaginationInfo =
            PaginationInfo(pageInfo.startCursor, pageInfo.endCursor, pageInfo.hasNextPage, pageInfo.hasPreviousPage, totalCount)
    }
}
