/*
 * Turns a user redirection into the target that the chat room UI acts on. Event and community
 * redirections become person targets, which EventPersonConverter builds from the context id,
 * profile id and user id. Connection and user redirections become profile targets keyed by their
 * redirection id. A null input yields an error target with a localized message.
 */
package com.dravono.apps.feature.chat.chatroom

import chatmodel.ChatRedirection
import com.dravono.apps.core.common.StringResourceProvider
import app.presentation.StringIds
import up.EventPersonConverter

/**
 * Converts chat redirection messages into [ChatRoomRedirectionTarget] for chat room redirections.
 */
class ChatRoomRedirectionMapper(
    private val eventPersonConverter: EventPersonConverter,
    private val stringResourceProvider: StringResourceProvider,
) {

    /**
     * Converts a [ChatRedirection.UserChatRedirection] into the [ChatRoomRedirectionTarget] used by the UI layer.
     */
    fun mapRedirection(userChatRoomRedirection: ChatRedirection.UserChatRedirection?): ChatRoomRedirectionTarget = when (userChatRoomRedirection) {
        is ChatRedirection.UserChatRedirection.Event -> {
            ChatRoomRedirectionTarget.PersonTarget(
                eventPersonConverter.fromEventProfile(userChatRoomRedirection.eventId, userChatRoomRedirection.eventProfileId, userChatRoomRedirection.userId)
            )
        }
        is ChatRedirection.UserChatRedirection.Community -> {
            ChatRoomRedirectionTarget.PersonTarget(
                eventPersonConverter.fromCommunityProfile(userChatRoomRedirection.communityId, userChatRoomRedirection.communityProfileId, userChatRoomRedirection.userId)
            )
        }
        is ChatRedirection.UserChatRedirection.Connection,
        is ChatRedirection.UserChatRedirection.User,
            -> {
            // Connection and User share this branch, so redirectionId() must be available on both
            // of them through their common supertype.
            ChatRoomRedirectionTarget.ProfileTarget(userChatRoomRedirection.redirectionId())
        }
        // A missing redirection keeps the screen open (isFinishing = false) and only surfaces the
        // REDIRECTION_ERROR text.
        null -> {
            ChatRoomRedirectionTarget.ErrorTarget(
                isFinishing = false,
                message = stringResourceProvider.getString(StringIds.REDIRECTION_ERROR),
            )
        }
    }
}
