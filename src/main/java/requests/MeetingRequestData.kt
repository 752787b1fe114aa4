package requests

import com.dravono.apps.android.coreapi.fragment.ReceivedMeetingRequests
import java.time.ZonedDateTime

/** An invitation to a meeting that someone else organised; its id is the user's participation. */
data class MeetingRequest(
    val id: String,
    val message: String?,
    val requestedAt: ZonedDateTime,
    val invitationExpiresAt: ZonedDateTime?,
    val meetingId: String,
    val eventId: String,
    val beginsAt: ZonedDateTime,
    val endsAt: ZonedDateTime,
    val description: String?,
    val organizer: Requester,
)

/** A meeting invitation as the notifications tab lists it, with whether it was seen. */
data class MeetingRequestData(
    val request: MeetingRequest,
    val seen: Boolean,
)

// NotificationCounter pages the same invitation under this name.
typealias MeetingRequestItem = MeetingRequestData

class MeetingRequestConverter {

    fun convert(node: ReceivedMeetingRequests.Node): MeetingRequestItem = MeetingRequestData(
        request = MeetingRequest(
            id = node.id,
            message = node.message,
            requestedAt = node.requestedAt,
            invitationExpiresAt = node.invitationExpiresAt,
            meetingId = node.meeting.id,
            eventId = node.meeting.event.id,
            beginsAt = node.meeting.beginsAt,
            endsAt = node.meeting.endsAt,
            description = node.meeting.description,
            organizer = with(node.organizer) { Requester(id, firstName, lastName, jobTitle, organization, photoUrl) },
        ),
        seen = node.seen,
    )
}
