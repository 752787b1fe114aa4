package com.dravono.apps.feature.chat.chatroom.channel

import nq.BubblePosition
import nq.LocationRepository
import nq.MeetingRequestParticipants
import nq.MultiSelectQualifyingQuestion

class MessagePositionUpdater(private val resolver: SlotsRepository) {

    /**
     * Returns a copy only when the bubble position changes, and null when it is already correct.
     */
    fun withUpdatedPosition(currentMessage: MultiSelectQualifyingQuestion, previousMessage: MultiSelectQualifyingQuestion?, nextMessage: MultiSelectQualifyingQuestion?): MultiSelectQualifyingQuestion? = when (currentMessage) {
        is MeetingRequestParticipants -> {
            // Neighbours group only when they share the same message id. Example: same id before,
            // different after gives BOTTOM.
            val newPosition = ((previousMessage as? MeetingRequestParticipants).let { it != null && currentMessage.message.id == it.message.id } to (nextMessage as? MeetingRequestParticipants).let { it != null && currentMessage.message.id == it.message.id })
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
    }
}
