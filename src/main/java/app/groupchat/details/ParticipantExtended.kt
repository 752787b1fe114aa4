/*
 * A member entry pairing a participant with its own moderator flag and the viewing user's.
 */
package app.groupchat.details

import chatmodel.Participant

data class ParticipantExtended(
    val participant: Participant,
    val isModerator: Boolean,
    val isSelfUserModerator: Boolean
) : GroupChatMember()
