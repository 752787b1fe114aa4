package app.event

import com.dravono.apps.android.coreapi.EventWithCommunitiesQuery

/**
 * Converts the event with communities query data to [EventWithCommunityData].
 */
class EventWithCommunitiesConverter(
    private val basicEventDataConverter: BasicEventDataConverter,
) {

    private fun convertCommunity(community: EventWithCommunitiesQuery.Community): CommunityData =
        CommunityData(
            numberOfViews = community.contents?.views.orEmpty().size,
            numberOfEvents = community.events.totalCount
        )

    fun convert(data: EventWithCommunitiesQuery.Data): EventWithCommunityData = EventWithCommunityData(
        eventData = basicEventDataConverter.convert(data.event.eventBasicInfo),
        communityData = convertCommunity(data.event.community),
        nubmerOfAllCommunities = data.communities.totalCount
    )
}
