/*
 * Turns a meeting id into the settings for joining that meeting's roundtable video stage. It loads
 * the meeting details once and returns the built config together with the loaded meeting, so the
 * caller can update it.
 */
package com.dravono.apps.feature.meetings.logic

import com.dravono.apps.core.data.repository.MeetingRepository
import app.call.vonage.StageType
import app.call.vonage.VonageVideoConfig

class JoinRoundtableUseCase(
    private val meetingRepository: MeetingRepository
) {

    suspend fun joinRoundTable(
        meetingId: String
    ): VideoConfigAndMeetingToUpdate {
        val meetingAndRoundtable = meetingRepository.getMeetingDetails(meetingId)
        val meetingToUpdate = meetingAndRoundtable.meetingData
        // Throws IllegalArgumentException if the meeting has no roundtable, so call this only for
        // roundtable meetings.
        val roundtable = requireNotNull(meetingToUpdate.meetingData.roundtable)
        val details = meetingAndRoundtable.vontageRoundtableRoom

        // audioOnly selects the audio stage type. Below, the title stays null, and the background
        // image and moderation flag come from the roundtable.
        val type = if (roundtable.audioOnly) StageType.ROUNDTABLE_AUDIO else StageType.ROUNDTABLE

        val videoInfo = VonageVideoConfig(
            callRoomId = meetingId,
            sessionId = details.sessionId,
            vonageToken = details.token,
            apiKey = details.apiKey,
            type = type,
            title = null,
            backgroundImageUrl = roundtable.backgroundImageUrl,
            isModeratedStage = roundtable.moderatedStage
        )
        return VideoConfigAndMeetingToUpdate(
            videoConfig = videoInfo,
            meetingToUpdate = meetingToUpdate
        )
    }
}
