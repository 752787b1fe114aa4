/*
 * Works out where a chat item sits in a run of neighbouring items of the same kind, using the
 * items just before and after it. It returns a changed copy only when that placement differs from
 * the one the item already holds.
 */
package com.dravono.apps.feature.chat.chatroom.channel

import chatmodel.BubblePosition
import chatmodel.ChatListItem
import chatmodel.MessageItem
import chatmodel.SystemMessage

class MessagePositionUpdater {

    fun withUpdatedPosition(currentMessage: ChatListItem, previousMessage: ChatListItem?, nextMessage: ChatListItem?): ChatListItem? = when (currentMessage) {
        is MessageItem -> {
            // Neighbours match only if they are message items with the same sender id. For senders
            // A, A, B, the first A gets TOP, the second gets BOTTOM and B gets SINGLE.
            val newPosition = ((previousMessage as? MessageItem).let { it != null && currentMessage.sender.id == it.sender.id } to (nextMessage as? MessageItem).let { it != null && currentMessage.sender.id == it.sender.id })
                .let { (hasSamePrevious, hasSameNext) ->
                    when {
                        hasSamePrevious && hasSameNext -> BubblePosition.MIDDLE
                        hasSamePrevious -> BubblePosition.BOTTOM
                        hasSameNext -> BubblePosition.TOP
                        else -> BubblePosition.SINGLE
                    }
                }

            // Null means the position is already right, so the caller can keep the existing item.
            if (currentMessage.position != newPosition) currentMessage.withInfo(currentMessage.info.copy(position = newPosition)) else null
        }
        is SystemMessage -> {
            // Any adjacent SystemMessage counts as a neighbour, with no id check.
            val newPosition = ((previousMessage as? SystemMessage != null) to (nextMessage as? SystemMessage != null))
                .let { (hasSamePrevious, hasSameNext) ->
                    when {
                        hasSamePrevious && hasSameNext -> BubblePosition.MIDDLE
                        hasSamePrevious -> BubblePosition.BOTTOM
                        hasSameNext -> BubblePosition.TOP
                        else -> BubblePosition.SINGLE
                    }
                }

            // A run of system messages is grouped the same way: with three in a row, they get TOP,
            // MIDDLE and BOTTOM.
            if (currentMessage.position != newPosition) currentMessage.copy(position = newPosition) else null
        }
        // Headers and the loader have no bubble.
        else -> null
    }
}
