package com.dravono.apps.feature.chat.chatroom

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a chat room opens: a channel by its id, or the private chat with a user. */
sealed class ChatRoomMode : Parcelable {
    abstract val title: String?
    abstract val initVideo: Boolean

    /** asSelfUser: act as the signed-in user rather than as the channel's owning account. */
    @Parcelize
    data class Channel(
        val channelId: String,
        val public: Boolean,
        val asSelfUser: Boolean,
        override val title: String?,
        override val initVideo: Boolean,
    ) : ChatRoomMode()

    @Parcelize
    data class User(
        val userId: String,
        val eventId: String?,
        override val title: String?,
        override val initVideo: Boolean,
    ) : ChatRoomMode()
}
