package requests

import com.dravono.apps.android.coreapi.fragment.ReceivedConnectionRequests
import java.time.ZonedDateTime

/** A connection request that the signed-in user received and has not answered. */
data class ConnectionRequest2(
    val id: String,
    val message: String?,
    val requestedAt: ZonedDateTime,
    val eventId: String?,
    val sender: Requester,
)

/** Who sent a request: a user, or a meeting's organiser as a person of its event. */
data class Requester(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val jobTitle: String?,
    val organization: String?,
    val photoUrl: String?,
)

/** A received connection request as the notifications tab lists it, with whether it was seen. */
data class ConnectionRequestData(
    val request: ConnectionRequest2,
    val seen: Boolean,
)

// NotificationCounter pages the same request under this name.
typealias ConnectionRequestItem = ConnectionRequestData

class ConnectionRequestConverter {

    fun convert(node: ReceivedConnectionRequests.Node): ConnectionRequestItem = ConnectionRequestData(
        request = ConnectionRequest2(
            id = node.id,
            message = node.message,
            requestedAt = node.requestedAt,
            eventId = node.eventId,
            sender = with(node.sender) { Requester(id, firstName, lastName, jobTitle, organization, photoUrl) },
        ),
        seen = node.seen,
    )
}
