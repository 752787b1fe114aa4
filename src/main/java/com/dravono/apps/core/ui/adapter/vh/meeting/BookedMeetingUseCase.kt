package com.dravono.apps.core.ui.adapter.vh.meeting

import com.dravono.apps.core.data.repository.MeetingRepository
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.InternalParticipantBookedMeetingCreator
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.MyParticipantStatusConverter
import com.dravono.apps.core.ui.model.meetings.ActionSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Accept or decline a meeting from a [ParticipantBookedMeeting] card (a person's or an exhibitor's
 * upcoming meetings). Cold flows: the card without its answer buttons while the answer is sent,
 * then the card rebuilt from the meeting the server returns.
 */
class BookedMeetingUseCase(
    private val meetingRepository: MeetingRepository,
    private val creator: InternalParticipantBookedMeetingCreator,
    private val myParticipantStatusConverter: MyParticipantStatusConverter,
) {
    fun acceptMeeting(participantId: String, meeting: ParticipantBookedMeeting): Flow<ParticipantBookedMeeting> =
        updateParticipation(participantId, meeting, true)

    fun declineMeeting(participantId: String, meeting: ParticipantBookedMeeting): Flow<ParticipantBookedMeeting> =
        updateParticipation(participantId, meeting, false)

    private fun updateParticipation(
        participantId: String,
        meeting: ParticipantBookedMeeting,
        going: Boolean,
    ): Flow<ParticipantBookedMeeting> = flow {
        val ownRow = meeting.status is ActionStatus
        if (ownRow) emit(meeting.copy(status = ActionStatus(ActionSection.Conflict)))
        val result = meetingRepository.setParticipantGoing(participantId, going)
        val data = result.meetingData
        val updated = creator.createBookedMeeting(meeting.eventId, data, result.hasUserAgendaConflicts, null)
        // The card keeps whose row it shows: the user's own answer row follows their new status.
        emit(
            updated.copy(
                status = if (ownRow) ActionStatus(myParticipantStatusConverter.convert(data)) else meeting.status,
            ),
        )
    }
}
