package app.event

/** What an event's community holds besides the event: its views and its events. */
data class CommunityData(
    val otherItemsCount: Int,
    val eventsCount: Int,
)
