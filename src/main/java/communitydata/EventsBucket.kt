package communitydata

import app.event.BasicEventData

/**
 * The first events of one group of a community, and how many the group holds in all.
 */
data class EventsBucket(
    val count: Int,
    val events: List<BasicEventData>,
)
