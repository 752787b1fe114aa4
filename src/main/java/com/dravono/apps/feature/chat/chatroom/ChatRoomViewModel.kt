/*
 * Decides which account a chat room acts as before its content is shown. setUserAccount first
 * posts a loading state. It then either refreshes the stored account directly or, for a channel
 * not opened as the self user, loads the channel's members in the view model scope and saves one
 * owner's converted account. Each path ends by posting the channel content state.
 */
package com.dravono.apps.feature.chat.chatroom

import androidx.lifecycle.viewModelScope
import app.chat.core.AccountStore
import chat.ChannelUser
import com.dravono.apps.core.data.repository.ChannelMembersRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import kotlinx.coroutines.launch
import participant.ParticipantConverter

class ChatRoomViewModel(
    baseDependencies: CoreDependencies,
    private val chatRoomMode: ChatRoomMode,
    private val accountCommunicator: AccountStore,
    private val chatsRepository: ChannelMembersRepository,
    private val participantConverter: ParticipantConverter
):BaseViewModel<ChatRoomViewState>(baseDependencies){
    interface Factory {
        fun create(chatRoomMode: ChatRoomMode):ChatRoomViewModel
    }

    /**
     * Refreshes the stored account rather than saving a new one, then reveals the content.
     */
    private fun showChannelContent() {
        accountCommunicator.refresh()
        postState(ChatRoomViewState(ChatRoomLoadState.CHANNEL_CONTENT))
    }

    // Uses the primary owner's account, or the last owner when none is marked primary.
    private fun applyOwnerAccount(owners: List<ChannelUser>) {
        // An empty member list saves nothing and only refreshes the stored account.
        if (owners.isNotEmpty()) {
            val owner = owners.firstOrNull { it.isPrimary } ?: owners.last()
            val participant = participantConverter.convert(owner.user)
            accountCommunicator.saveAccount(participant)
        } else {
            accountCommunicator.refresh()
        }
    }

    fun setUserAccount() {
        postState(ChatRoomViewState(
            ChatRoomLoadState.LOADING
        ))
        when (val chatroomMode = chatRoomMode) {
            is ChatRoomMode.Channel -> {
                if (chatroomMode.asSelfUser) {
                    showChannelContent()
                    return
                }
                viewModelScope.launch {
                    val channelOwners = runCatching {
                        chatsRepository.getChannelMembers(chatroomMode.channelId)
                    }
                    // saveAccount is called before the content state is posted.
                    if (channelOwners.isSuccess) {
                        applyOwnerAccount(channelOwners.getOrThrow())
                        postState(ChatRoomViewState(ChatRoomLoadState.CHANNEL_CONTENT))
                    }
                    // Any exception from the lookup falls back to refreshing and showing content,
                    // so the room does not stay in the loading state.
                    if (channelOwners.isFailure) {
                        showChannelContent()
                    }
                }
            }

            is ChatRoomMode.User -> {
                showChannelContent()
            }
        }
    }
}
