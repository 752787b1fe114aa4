package com.dravono.apps.feature.chat.chatroom

import app.chat.messages.ChatMessageFactory
import chatmodel.CallRoom
import chatmodel.ExternalCallRoom
import chatmodel.Mention
import chatmodel.Message
import chatmodel.MessageInfo
import chatmodel.UnsupportedCallRoom
import chatmodel.VonageCallRoom
import com.dravono.apps.android.chatapi.fragment.MessageFragment
import com.dravono.apps.android.chatapi.fragment.VideoCallRoom

/** Turns the chat API's messages into the conversation's items. */
class ChatroomMessageMapper(private val chatMessageFactory: ChatMessageFactory) {

    /** Null for a message of an unknown type, or one its creator rejects (an empty text). */
    fun mapMessage(message: MessageFragment): Message? =
        chatMessageFactory.createMessage(
            callRoom = message.videoCallRoom?.videoCallRoom?.let(::toCallRoom),
            info = MessageInfo(message.id, message.createdAt),
            // A message carries at most one file.
            file = message.attachments.firstNotNullOfOrNull { it.onFileAttachment?.file?.fileFragment },
            content = message.content,
            message = message,
            mentions = message.mentions.map { Mention(it.userId, it.start, it.end) },
        )

    private fun toCallRoom(room: VideoCallRoom): CallRoom {
        val join = room.joinVideoCall
        val vonage = join?.onVideoCallJoinDataVonage
        val external = join?.onVideoCallJoinDataExternal
        return when {
            vonage != null -> VonageCallRoom(room.id, vonage.sessionId, vonage.token, vonage.apiKey, room.hasEnded)
            external != null -> ExternalCallRoom(room.id, external.url, room.hasEnded)
            else -> UnsupportedCallRoom(room.id, room.hasEnded)
        }
    }
}
