/*
 * Holds a chat room's load stage plus an optional error message.
 */
package com.dravono.apps.feature.chat.chatroom

import com.dravono.apps.core.ui.base.ErrorState

data class ChatRoomViewState(
    val chatRoomContent: ChatRoomLoadState,
    override val errorMessage : String? = null
) : ErrorState
