package com.dravono.apps.android.ui.notification.request.model

import requests.ConnectionRequestData
import requests.MeetingRequestData

/** A received connection request as a row; no answer is under way when it arrives. */
class RequestConverter {
    fun convert(data: ConnectionRequestData): ConnectionRequestItem = with(data.request) {
        ConnectionRequestItem(
            id = id,
            requester = sender,
            message = message,
            requestedAt = requestedAt,
            eventId = eventId,
            seen = data.seen,
        )
    }
}

/**
 * A meeting invitation as a row. The invitation carries no agenda conflicts, so it is answered in
 * place rather than through the meeting's details.
 */
class MeetingRequestConverter {
    suspend fun convert(data: MeetingRequestData): MeetingRequestItem = with(data.request) {
        MeetingRequestItem(
            id = id,
            meetingId = meetingId,
            eventId = eventId,
            requester = organizer,
            message = message,
            requestedAt = requestedAt,
            beginsAt = beginsAt,
            endsAt = endsAt,
            invitationExpiresAt = invitationExpiresAt,
            description = description,
            requiresDetails = false,
            seen = data.seen,
        )
    }
}
