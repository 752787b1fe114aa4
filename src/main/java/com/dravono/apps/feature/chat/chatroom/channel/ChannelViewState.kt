package com.dravono.apps.feature.chat.chatroom.channel

import basestate.ViewState
import com.dravono.apps.feature.chat.chatroom.EventInfo
import nq.ChatAvailabilityGenerator
import nq.ExhibitorSection

/**
 * menuOptionsState has no default, so every construction must pass it, even as null; all other
 * fields fall back to an empty, idle state.
 */
data class ChannelViewState(
    override val items: List<ExhibitorSection> = emptyList(),
    val isLoading: Boolean = false,
    val callRoom: ChatAvailabilityGenerator? = null,
    val hasLeft: Boolean = false,
    val info: EventInfo? = null,
    val scrollToBottom: Boolean = false,
    val title: String? = null,
    override val isRefreshing: Boolean = false,
    override val errorMessage: String? = null,
    val menuOptionsState: MenuOptionsState?
) : ViewState<ExhibitorSection>
