package com.dravono.apps.feature.briledor.meet.invitation

/**
 * A person of a meeting request: one it starts with (mandatory ones can't be unticked in the
 * lists) or one picked from the invitation lists.
 */
data class ParticipantTarget(
    val id: String,
    val firstName: String,
    val lastName: String,
    val imageUrl: String?,
    val mandatoryParticipant: Boolean = false,
    val isCurrentUser: Boolean = false,
    val isUnavailable: Boolean = false,
    val isExcluded: Boolean = false,
)
