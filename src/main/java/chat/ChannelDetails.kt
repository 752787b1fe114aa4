package chat

import session.Session

/** A public channel with the sessions (plannings) it discusses and the title of their event. */
data class ChannelDetails(
    val channel: ChannelSimpleData,
    val plannings: List<Session>,
    val eventTitle: String,
    val eventId: String,
)
