/*
 * Builds an agenda's SessionListInfo from its event-level or community-level list query, passing
 * each of the view's aggregations through SessionDetailsConverter.toAggregation.
 */
package mm

import com.dravono.apps.android.coreapi.SessionListInfoAtCommunityLevelQuery
import com.dravono.apps.android.coreapi.SessionListInfoAtEventLevelQuery
import com.dravono.apps.android.coreapi.fragment.Aggregation
import session.SessionDetailsConverter

/** An agenda's title and tabs; each tab is a page of the agenda. */
class SessionListInfoConverter {
    fun convert(data: SessionListInfoAtEventLevelQuery.Data): SessionListInfo.Event {
        val aggregations = data.view.aggregations.map { convert(it.aggregation) }
        // There is one page per aggregation, so a view with three tabs gives pageCount 3; a null
        // title becomes an empty string and filters stay null.
        return SessionListInfo.Event(data.view.title.orEmpty(), aggregations.size, aggregations)
    }

    fun convert(data: SessionListInfoAtCommunityLevelQuery.Data): SessionListInfo.Community {
        val aggregations = data.view.aggregations.map { convert(it.aggregation) }
        return SessionListInfo.Community(data.view.title.orEmpty(), aggregations.size, aggregations)
    }

    private fun convert(aggregation: Aggregation) = SessionDetailsConverter.toAggregation(aggregation)
}
