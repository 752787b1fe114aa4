package usermeeting

import agenda.FutureMeeting
import meetings.MeetingSlot2

/**
 * A person's meetings with the signed-in user at an event: the meetings still to come (as many as
 * were asked for, of totalCount), and the slots in which the person can still meet.
 */
data class ParticipantMeeting(
    val summary: Summary,
    val futureMeetings: List<FutureMeeting>,
    val meetingSlots: List<MeetingSlot2>,
    val totalCount: Int,
) {
    /** isHidden when the user can't meet the person. */
    data class Summary(
        val displayName: String,
        val isHidden: Boolean,
    )
}
