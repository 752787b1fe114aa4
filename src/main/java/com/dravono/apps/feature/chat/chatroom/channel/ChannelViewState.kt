package com.dravono.apps.feature.chat.chatroom.channel

import basestate.ViewState
import com.dravono.apps.feature.chat.chatroom.EventInfo
import chatmodel.CallRoom
import chatmodel.ChatListItem

/**
 * menuOptionsState has no default, so every construction must pass it, even as null; all other
 * fields fall back to an empty, idle state.
 */
data class ChannelViewState(
    override val items: List<ChatListItem> = emptyList(),
    val isLoading: Boolean = false,
    val callRoom: CallRoom? = null,
    val isClosed: Boolean = false,
    val info: EventInfo? = null,
    val scrollToBottom: Boolean = false,
    val title: String? = null,
    override val isRefreshing: Boolean = false,
    override val errorMessage: String? = null,
    val menuOptions: MenuOptionsState?,
    val connection: ConnectionState? = null,
) : ViewState<ChatListItem>

/** Whether the device is online, as the conversation last saw it. */
data class ConnectionState(val isOnline: Boolean)

/** The options menu's items the user may use in this conversation. */
data class MenuOptionsState(
    val canVideoCall: Boolean,
    val canViewProfile: Boolean,
    val canLeave: Boolean,
    val canShowParticipants: Boolean,
    val canDelete: Boolean,
)
