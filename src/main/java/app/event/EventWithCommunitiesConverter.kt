/*
 * Builds EventWithCommunityData from one query result. Basic event fields come from
 * BasicEventDataConverter, and the copy then overrides communityId and eventViews with values
 * taken from the same event. The result also carries counts for the event's community and for all
 * communities.
 */
package app.event

import com.dravono.apps.android.coreapi.EventWithCommunitiesQuery
import eventview.EventViewDomainDataConverter

/**
 * Converts the event with communities query data to [EventWithCommunityData].
 */
class EventWithCommunitiesConverter(
    private val basicEventDataConverter: BasicEventDataConverter,
    private val eventViewDataConverter: EventViewDomainDataConverter,
) {

    /**
     * A null contents block counts as zero other items.
     */
    private fun convertCommunity(community: EventWithCommunitiesQuery.Community): CommunityData =
        CommunityData(
            otherItemsCount = community.contents?.views.orEmpty().size,
            eventsCount = community.events.totalCount
        )

    /**
     * Views whose conversion returns null are dropped, so eventViews may hold fewer entries than
     * the query's view list.
     */
    fun convert(data: EventWithCommunitiesQuery.Data): EventWithCommunityData = EventWithCommunityData(
        eventData = basicEventDataConverter.convert(data.event.eventBasicInfo)
            .copy(
                communityId = data.event.community.id,
                eventViews = data.event.contents.views.mapNotNull { eventViewDataConverter.toEventViewDomainData(it.eventViewFragment) },
            ),
        communityData = convertCommunity(data.event.community),
        numberOfAllCommunities = data.communities.totalCount
    )
}
