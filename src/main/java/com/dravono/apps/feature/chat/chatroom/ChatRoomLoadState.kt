package com.dravono.apps.feature.chat.chatroom

/** What the chat room shows: the shimmer while the acting account loads, then the channel. */
enum class ChatRoomLoadState { LOADING, CHANNEL_CONTENT }
