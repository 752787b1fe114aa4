package app.groupchat.details

import app.chat.Participant

/**
 * Each member also carries whether the viewing user is a moderator.
 */
data class ParticipantExtended(
    val participant: Participant,
    val isModerator: Boolean,
    val isSelfUserModerator: Boolean
) : GroupChatMember()
