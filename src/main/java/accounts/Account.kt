package accounts

import chatmodel.ChatUserParticipant
import chatmodel.Participant
import chatmodel.SelfParticipant

/**
 * A chat account the user can act as: their own, or an exhibitor they own. badgeCount is its
 * number of chats with unread messages.
 */
data class Account(
    val item: Participant,
    val badgeInfo: String,
    val badgeCount: Int,
    val hasChannel: Boolean,
    val isSelected: Boolean = false,
) {
    val id: String get() = item.id
    val displayName: String get() = item.name
    val imageUrl: String?
        get() = when (item) {
            is SelfParticipant -> item.profileItem.itemImage.imageUrl
            is ChatUserParticipant -> item.pictureUrl
        }
}
