package chatmodel

import java.time.ZonedDateTime

/** What every message of a channel has. */
data class MessageInfo(
    val id: String,
    val createdAt: ZonedDateTime,
) {
    fun timestamp(): ZonedDateTime = createdAt
}

/** A user mentioned in a text, over the characters [start, end). */
data class Mention(val userId: String, val start: Int, val end: Int)

/** A message whose text carries mentions. */
interface MentionMessage {
    val text: String
    val mentions: List<Mention>
}

enum class BubblePosition { SINGLE, TOP, MIDDLE, BOTTOM }

/** One item of a channel's conversation, built from the chat API's message by its type. */
sealed class Message {
    abstract val id: String
}

/** A message a member wrote: text, an image or a file. */
sealed class RegularMessage : Message() {
    abstract val info: MessageInfo
    override val id: String get() = info.id
}

data class ImageMessage(override val info: MessageInfo, val imageUrl: String) : RegularMessage()

/** A file to download, shown by its name. */
data class TextMessage(
    override val info: MessageInfo,
    val fileName: String,
    val downloadUrl: String,
    val contentType: String,
) : RegularMessage()

data class MentionedTextMessage(
    override val info: MessageInfo,
    override val text: String,
    override val mentions: List<Mention>,
) : RegularMessage(), MentionMessage

/** A question of a Q&A channel; members vote it up. */
data class QuestionMessage(
    val info: MessageInfo,
    override val text: String,
    val isUpvoted: Boolean,
    val votesCount: Int,
    override val mentions: List<Mention>,
) : Message(), MentionMessage {
    override val id: String get() = info.id
}

/** A form or poll posted in the channel. */
data class FormMessage(val info: MessageInfo, val text: String) : Message() {
    override val id: String get() = info.id
}

/** A notice of the channel itself: members added, removed or gone, the channel closed. */
data class SystemMessage(
    override val id: String,
    val timestamp: ZonedDateTime,
    val message: String,
    val position: BubblePosition,
) : Message()

/** A video call started in the channel; isCallEnded is the call's state when the message was built. */
data class ChatMessage(
    val info: MessageInfo,
    val callRoom: CallRoom,
    val isCallEnded: Boolean,
) : Message() {
    override val id: String get() = info.id
}
