package com.dravono.apps.feature.meetings.generators

import app.meeting.Participant
import com.dravono.apps.core.data.repository.AuthRepository

class SelfParticipantChecker(
    private val accessRepository: AuthRepository
) {

    /**
     * Null, bravano and persons without a userId return false before the current user is read.
     */
    fun isSelfParticipant(participant: Participant?): Boolean {
        val userId =
            (participant as? Participant.PersonParticipant)?.personData?.userId ?: return false
        return accessRepository.currentUser?.userId == userId
    }

}
