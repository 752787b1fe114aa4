package upcoming

import agenda.FutureMeeting

/** The meetings still to come of an exhibitor or of a person in an event. */
sealed class UpcomingMeetings {
    abstract val eventId: String
    abstract val meetings: List<FutureMeeting>

    data class ExhibitorUpcomingMeetings(
        override val eventId: String,
        val exhibitorId: String,
        override val meetings: List<FutureMeeting>,
    ) : UpcomingMeetings()

    data class UserUpcomingMeetings(
        override val eventId: String,
        override val meetings: List<FutureMeeting>,
    ) : UpcomingMeetings()
}
