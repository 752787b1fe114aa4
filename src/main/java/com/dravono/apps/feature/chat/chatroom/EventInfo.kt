package com.dravono.apps.feature.chat.chatroom

import chatmodel.Participant

/** The chat room on screen: its title and who takes part in it. */
data class EventInfo(
    val channelId: String,
    val title: String?,
    val participants: List<Participant>,
)
