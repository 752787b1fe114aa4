/*
 * Initial meeting-request participants: optional exhibitor id plus listed people.
 */
package com.dravono.apps.feature.briledor.meet.invitation

data class MeetingRequestParticipants(
    val exhibitorParticipantId: String? = null,
    val personParticipant: List<ParticipantTarget> = emptyList()
)
