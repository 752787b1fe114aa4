/*
 * Holds one chat row of the chat list as an immutable value with all fields private, read through
 * getter methods, and exposes id for Identifiable. Equality, hashing and the text form are written
 * by hand over all twelve constructor values. Two items with identical contents therefore compare
 * equal, much as a data class would.
 */
package chatlist

import com.dravono.apps.core.ui.base.Identifiable
import java.time.ZonedDateTime

/**
 * Constructor parameters are plain values copied into the private properties below, and
 * channelUserId has no getter, so it is visible only through equals, hashCode and toString.
 */
class ChatItem(
    id: String,
    channelUserId: String,
    name: String,
    lastMessage: String?,
    lastMessageDate: ZonedDateTime,
    unreadCount: Int,
    isLiveStream: Boolean,
    icons: List<String>,
    chatImage: String?,
    channelUserCount: Int,
    joinCallEnabled: Boolean,
    exhibitorIcon: String?
) : ChatListItem(), Identifiable {

    private val chatId: String = id
    /**
     * Returns the stored chatId, which serves as the identifier required by Identifiable.
     */
    override val id: String
        get() = chatId

    private val channelUserId: String = channelUserId
    private val chatName: String = name
    private val lastMessage: String? = lastMessage
    private val lastMessageDate: ZonedDateTime = lastMessageDate
    private val unreadCount: Int = unreadCount
    private val liveStream: Boolean = isLiveStream
    private val icons: List<String> = icons
    private val chatImage: String? = chatImage
    private val channelUserCount: Int = channelUserCount
    private val joinCallEnabled: Boolean = joinCallEnabled
    private val exhibitorIcon: String? = exhibitorIcon

    /**
     * Compares every field in turn and stops at the first difference. Icons compare by list
     * contents. lastMessageDate uses ZonedDateTime equality, which also requires the same zone, so
     * one instant written in two zones counts as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatItem) return false
        if (this.chatId != other.chatId) return false
        if (this.channelUserId != other.channelUserId) return false
        if (this.chatName != other.chatName) return false
        if (this.lastMessage != other.lastMessage) return false
        if (this.lastMessageDate != other.lastMessageDate) return false
        if (this.unreadCount != other.unreadCount) return false
        if (this.liveStream != other.liveStream) return false
        if (this.icons != other.icons) return false
        if (this.chatImage != other.chatImage) return false
        if (this.channelUserCount != other.channelUserCount) return false
        if (this.joinCallEnabled != other.joinCallEnabled) return false
        if (this.exhibitorIcon != other.exhibitorIcon) return false
        return true
    }

    /**
     * Folds in the same fields that equals checks, using the usual multiplier of 31, with null
     * fields adding 0, so equal items hash equally. Any field added to or removed from one of
     * these methods must be changed in the other as well.
     */
    override fun hashCode(): Int {
        var result = chatId.hashCode()
        result = 31 * result + channelUserId.hashCode()
        result = 31 * result + chatName.hashCode()
        result = 31 * result + (lastMessage?.hashCode() ?: 0)
        result = 31 * result + lastMessageDate.hashCode()
        result = 31 * result + unreadCount.hashCode()
        result = 31 * result + liveStream.hashCode()
        result = 31 * result + icons.hashCode()
        result = 31 * result + (chatImage?.hashCode() ?: 0)
        result = 31 * result + channelUserCount.hashCode()
        result = 31 * result + joinCallEnabled.hashCode()
        result = 31 * result + (exhibitorIcon?.hashCode() ?: 0)
        return result
    }

    /**
     * The output is labelled Chat( rather than ChatItem, and the live-stream flag prints under its
     * constructor name isLiveStream.
     */
    override fun toString(): String {
        return "Chat(" +
            "id=" + chatId + ", " +
            "channelUserId=" + channelUserId + ", " +
            "name=" + chatName + ", " +
            "lastMessage=" + lastMessage + ", " +
            "lastMessageDate=" + lastMessageDate + ", " +
            "unreadCount=" + unreadCount + ", " +
            "isLiveStream=" + liveStream + ", " +
            "icons=" + icons + ", " +
            "chatImage=" + chatImage + ", " +
            "channelUserCount=" + channelUserCount + ", " +
            "joinCallEnabled=" + joinCallEnabled + ", " +
            "exhibitorIcon=" + exhibitorIcon +
            ")"
    }

    fun getChatName(): String {
        return chatName
    }

    fun getLastMessage(): String? {
        return lastMessage
    }

    fun getLastMessageDate(): ZonedDateTime {
        return lastMessageDate
    }

    fun getUnreadCount(): Int {
        return unreadCount
    }

    fun getLiveStream(): Boolean {
        return liveStream
    }

    fun getIcons(): List<String> {
        return icons
    }

    fun getChatImage(): String? {
        return chatImage
    }

    fun getChannelUserCount(): Int {
        return channelUserCount
    }

    fun getJoinCallEnabled(): Boolean {
        return joinCallEnabled
    }

    fun getExhibitorIcon(): String? {
        return exhibitorIcon
    }
}
