/*
 * Turns an optional exhibitor chat context into the participant type that decides what a chat room
 * shows; event and community contexts both become content bound to the context's channel, each
 * wrapped with its own id kind.
 */
package com.dravono.apps.feature.chat.chatroom

import app.presentation.StringIds
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.model.ContentContext
import participant.ExhibitorChat

class ChatRoomStateMapper(
    private val stringResourceProvider: StringResourceProvider,
) {
    fun toChatRoomState(exhibitorChatContext: ExhibitorChat.Context?): ParticipantType {
        return when(exhibitorChatContext) {
            is ExhibitorChat.Context.Event -> ParticipantType.Content(exhibitorChatContext.channelId, contentContext = ContentContext.Event(exhibitorChatContext.eventId))
            is ExhibitorChat.Context.Community -> ParticipantType.Content(exhibitorChatContext.channelId, contentContext = ContentContext.Community(exhibitorChatContext.communityId))
            // Without a context there is no channel, so a non-broadcasting placeholder shows
            // localized text.
            null -> ParticipantType.Placeholder(canBroadcast = false, placeholderText = stringResourceProvider.getString(
                StringIds.exhibitorChatPlaceholder))
        }
    }
}
