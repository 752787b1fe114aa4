package com.dravono.apps.feature.chat.chatroom

/** Which conversation a channel screen opens: a channel by its id, or the chat with one user. */
sealed class ChatArgs {
    data class Room(val id: String, val isPublic: Boolean) : ChatArgs()

    data class User(val userId: String, val eventId: String?) : ChatArgs()
}
