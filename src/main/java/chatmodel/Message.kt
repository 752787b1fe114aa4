package chatmodel

import java.time.ZonedDateTime

/**
 * What every message of a channel has. In a conversation it also carries who sent it, how far it
 * got (sending, sent, received), where it sits in its group of bubbles and its reactions.
 */
data class MessageInfo(
    val id: String,
    val createdAt: ZonedDateTime,
    val sender: Participant = ChatUserParticipant("", "", null),
    val status: MessageStatus = MessageStatus.RECEIVED,
    val position: BubblePosition = BubblePosition.SINGLE,
    val reactions: List<Reaction> = emptyList(),
    val userReaction: String? = null,
) {
    fun timestamp(): ZonedDateTime = createdAt
}

/** How far a message got: one being sent or failed to send is the user's own. */
enum class MessageStatus {
    SENDING, SENDING_ERROR, SENT, RECEIVED;

    fun isIncoming(): Boolean = this == RECEIVED
}

/** One emoji put on a message, and how many put it. */
data class Reaction(val emoji: String, val count: Int)

/** A row of a conversation: a day's header, the loader of older messages, or a message. */
sealed interface ChatListItem

/** The day the messages below it were sent. */
data class DateHeader(val title: String) : ChatListItem

/** Shown at the top while older messages load. */
data object LoaderItem : ChatListItem

/** A message drawn as a bubble: someone sent it, and it can be reacted to. */
sealed interface MessageItem : ChatListItem {
    val id: String
    val info: MessageInfo
    val sender: Participant get() = info.sender
    val status: MessageStatus get() = info.status
    val position: BubblePosition get() = info.position
    val date: ZonedDateTime get() = info.createdAt
    val createdAt: ZonedDateTime get() = info.createdAt
    val reactions: List<Reaction> get() = info.reactions
    val userReaction: String? get() = info.userReaction
    val avatar: String? get() = sender.avatarUrl

    /** The same message with other conversation data (status, position, reactions). */
    fun withInfo(info: MessageInfo): MessageItem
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
sealed class Message : ChatListItem {
    abstract val id: String
}

/** A message a member wrote: text, an image or a file. */
sealed class RegularMessage : Message(), MessageItem {
    abstract override val info: MessageInfo
    override val id: String get() = info.id
}

data class ImageMessage(override val info: MessageInfo, val imageUrl: String) : RegularMessage() {
    override fun withInfo(info: MessageInfo) = copy(info = info)
}

/** A file to download, shown by its name. */
data class TextMessage(
    override val info: MessageInfo,
    val fileName: String,
    val downloadUrl: String,
    val contentType: String,
) : RegularMessage() {
    val text: String get() = fileName
    val url: String get() = downloadUrl

    override fun withInfo(info: MessageInfo) = copy(info = info)
}

data class MentionedTextMessage(
    override val info: MessageInfo,
    override val text: String,
    override val mentions: List<Mention>,
) : RegularMessage(), MentionMessage {
    override fun withInfo(info: MessageInfo) = copy(info = info)
}

/** A question of a Q&A channel; members vote it up. */
data class QuestionMessage(
    override val info: MessageInfo,
    override val text: String,
    val isUpvoted: Boolean,
    val votesCount: Int,
    override val mentions: List<Mention>,
) : Message(), MentionMessage, MessageItem {
    override val id: String get() = info.id
    val hasVoted: Boolean get() = isUpvoted
    val voteCount: Int get() = votesCount

    override fun withInfo(info: MessageInfo) = copy(info = info)
}

/** A form or poll posted in the channel. */
data class FormMessage(override val info: MessageInfo, val text: String) : Message(), MessageItem {
    override val id: String get() = info.id

    override fun withInfo(info: MessageInfo) = copy(info = info)
}

/** A notice of the channel itself: members added, removed or gone, the channel closed. */
data class SystemMessage(
    override val id: String,
    val timestamp: ZonedDateTime,
    val message: String,
    val position: BubblePosition,
) : Message() {
    val text: String get() = message
}

/** A video call started in the channel; isCallEnded is the call's state when the message was built. */
data class ChatMessage(
    override val info: MessageInfo,
    val callRoom: CallRoom,
    val isCallEnded: Boolean,
) : Message(), MessageItem {
    override val id: String get() = info.id

    override fun withInfo(info: MessageInfo) = copy(info = info)
}
