/*
 * Result of EventWithCommunitiesConverter: the event, its community counts and the total number of
 * communities.
 */
package app.event

data class EventWithCommunityData(
    val eventData: BasicEventData,
    val communityData: CommunityData,
    val numberOfAllCommunities: Int
)
