package chat

import com.dravono.apps.android.chatapi.fragment.UserFragment

/** An owner of a channel: the account that the chat room acts as, the primary one first. */
data class ChannelUser(
    val isPrimary: Boolean,
    val user: UserFragment,
)
