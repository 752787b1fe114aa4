package com.dravono.apps.feature.chat.chatroom

/**
 * Has only two values, so a when over it can be exhaustive without an else.
 */
enum class ChatRoomLoadState {
    LOADING, CHANNEL_CONTENT
}
