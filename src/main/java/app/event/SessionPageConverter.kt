/*
 * Turns a page of planning edges into PaginatedData of Session, in two variants. In one, each node
 * carries its community; in the other, the caller supplies the event id. Both drop null nodes and
 * nodes missing their session fragment, convert the rest through SessionDetailsConverter, and pass
 * the optional page info on to PaginationDataConverter.
 */
package app.event

import app.mapper.PaginatedData
import app.mapper.PaginationDataConverter
import app.session.Session
import app.session.SessionDetailsConverter
import com.dravono.apps.android.coreapi.fragment.BasicEdgeListPlanningWithCommunity
import com.dravono.apps.android.coreapi.fragment.BasicEdgeListPlanningWithEvent

internal class SessionPageConverter(
    private val sessionDetailsApiToDomainModelConverter: SessionDetailsConverter,
    private val paginationDataConverter: PaginationDataConverter,
) {

    fun convertWithCommunity(basicEdgeListPlanning: BasicEdgeListPlanningWithCommunity): PaginatedData<Session> {
        // A null node list is treated as empty and yields an empty page.
        val sessions = basicEdgeListPlanning.nodes.orEmpty().mapNotNull { it?.sessionBasicInfoWithCommunity }
        val connectedSessions = sessions.map(sessionDetailsApiToDomainModelConverter::convert)
        return paginationDataConverter.convert(connectedSessions, basicEdgeListPlanning.pageInfo?.pageInfo)
    }

    fun convertWithEvent(basicEdgeListPlanning: BasicEdgeListPlanningWithEvent, eventId: String): PaginatedData<Session> {
        val sessions = basicEdgeListPlanning.nodes.orEmpty().mapNotNull { it?.sessionBasicInfoWithEvent }
        val connectedSessions = sessions.map {
            val basicInfo = it.sessionBasicInfo
            // Throws IllegalArgumentException if any kept node lacks withEvent, which fails the
            // whole page rather than skipping that session.
            val withEvent = requireNotNull(it.withEvent)
            sessionDetailsApiToDomainModelConverter.convert(basicInfo, withEvent.sessionWithEvent, eventId)
        }
        return paginationDataConverter.convert(connectedSessions, basicEdgeListPlanning.pageInfo?.pageInfo)
    }
}
