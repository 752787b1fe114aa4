/*
 * Checks MessagePositionUpdater.withUpdatedPosition, which gives a message its bubble position
 * from its previous and next neighbours. It returns null when the position would not change.
 */
package com.dravono.apps.feature.chat.chatroom.channel

import chatmodel.BubblePosition
import chatmodel.ChatUserParticipant
import chatmodel.MentionedTextMessage
import chatmodel.MessageInfo
import chatmodel.MessageItem
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

/** A sender's consecutive bubbles form one group: first, middle, last; another sender's bubble stands alone. */
class MessagePositionUpdaterTest {
    private val updater = MessagePositionUpdater()
    private val ada = ChatUserParticipant("user-ada", "Ada", null)
    private val ben = ChatUserParticipant("user-ben", "Ben", null)

    private fun message(id: String, sender: ChatUserParticipant) =
        MentionedTextMessage(MessageInfo(id, ZonedDateTime.now(), sender = sender), "text $id", emptyList())

    /**
     * Each message is paired with its neighbours, null at either end. The result is the updated
     * message's position, or the message's own position when the updater returns null.
     */
    private fun positions(vararg messages: MentionedTextMessage): List<BubblePosition> =
        messages.mapIndexed { index, current ->
            val updated = updater.withUpdatedPosition(current, messages.getOrNull(index - 1), messages.getOrNull(index + 1))
            ((updated ?: current) as MessageItem).position
        }

    @Test
    fun consecutiveMessagesOfOneSenderAreGrouped() {
        // Three messages from ada, then one from ben: the run gets TOP, MIDDLE and BOTTOM, and the
        // outsider gets SINGLE.
        assertEquals(
            listOf(BubblePosition.TOP, BubblePosition.MIDDLE, BubblePosition.BOTTOM, BubblePosition.SINGLE),
            positions(message("1", ada), message("2", ada), message("3", ada), message("4", ben)),
        )
    }

    @Test
    fun anUnchangedPositionGivesNoCopy() {
        val alone = message("1", ada)
        // A message with other senders on both sides is SINGLE; null here means a new message
        // already has that position, so no copy is made.
        assertEquals(null, updater.withUpdatedPosition(alone, message("0", ben), message("2", ben)))
    }
}
