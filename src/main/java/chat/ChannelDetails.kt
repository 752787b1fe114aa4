package chat

import sessions.MeetingParticipant2

/** A public channel with the sessions (plannings) it discusses and the title of their event. */
data class ChannelDetails(
    val channel: ChannelSimpleData,
    val plannings: List<MeetingParticipant2>,
    val eventTitle: String,
    val eventId: String,
)
