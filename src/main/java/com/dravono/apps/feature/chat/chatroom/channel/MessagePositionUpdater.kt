package com.dravono.apps.feature.chat.chatroom.channel

import chatmodel.BubblePosition
import chatmodel.ChatListItem as MultiSelectQualifyingQuestion
import chatmodel.MessageItem as MeetingRequestParticipants
import chatmodel.SystemMessage as LocationRepository

class MessagePositionUpdater {

    /**
     * Returns a copy only when the bubble position changes, and null when it is already correct.
     */
    fun withUpdatedPosition(currentMessage: MultiSelectQualifyingQuestion, previousMessage: MultiSelectQualifyingQuestion?, nextMessage: MultiSelectQualifyingQuestion?): MultiSelectQualifyingQuestion? = when (currentMessage) {
        is MeetingRequestParticipants -> {
            // Neighbours group only when they share the same message id. Example: same id before,
            // different after gives BOTTOM.
            val newPosition = ((previousMessage as? MeetingRequestParticipants).let { it != null && currentMessage.sender.id == it.sender.id } to (nextMessage as? MeetingRequestParticipants).let { it != null && currentMessage.sender.id == it.sender.id })
                .let { (hasSamePrevious, hasSameNext) ->
                    when {
                        hasSamePrevious && hasSameNext -> BubblePosition.MIDDLE
                        hasSamePrevious -> BubblePosition.BOTTOM
                        hasSameNext -> BubblePosition.TOP
                        else -> BubblePosition.SINGLE
                    }
                }

            if (currentMessage.position != newPosition) currentMessage.withInfo(currentMessage.info.copy(position = newPosition)) else null
        }
        is LocationRepository -> {
            // Any adjacent LocationRepository counts as a neighbour, with no id check.
            val newPosition = ((previousMessage as? LocationRepository != null) to (nextMessage as? LocationRepository != null))
                .let { (hasSamePrevious, hasSameNext) ->
                    when {
                        hasSamePrevious && hasSameNext -> BubblePosition.MIDDLE
                        hasSamePrevious -> BubblePosition.BOTTOM
                        hasSameNext -> BubblePosition.TOP
                        else -> BubblePosition.SINGLE
                    }
                }

            if (currentMessage.position != newPosition) currentMessage.copy(position = newPosition) else null
        }
        // Headers and the loader have no bubble.
        else -> null
    }
}
