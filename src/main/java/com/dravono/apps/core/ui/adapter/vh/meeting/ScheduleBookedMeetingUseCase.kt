/*
 * Sets the current user as going or not going to a meeting and turns the repository's answer into
 * an updated meeting for the UI. The public methods differ only in the flag and in the meeting
 * shape: a plain ScheduleBookedMeeting, or one wrapped with a conflict status. Each maps the
 * result states from updateParticipationStatus to meetings through updateMeeting or
 * updateScheduleMeeting. The online check runs when a public method is called, while the
 * repository call waits until the flow is collected.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting

import appstate.AppStateManager
import com.dravono.apps.core.data.repository.MeetingRepository
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.ScheduleBookedMeetingWithConflictsStatusCreator
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.ScheduleMeetingCreator
import com.dravono.apps.core.ui.model.meetings.ActionSection
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class ScheduleBookedMeetingUseCase(
    private val meetingRepository: MeetingRepository,
    private val stateManager: AppStateManager,
    private val scheduleMeetingCreator: ScheduleMeetingCreator,
    private val scheduleBookedMeetingWithConflictsStatusCreator: ScheduleBookedMeetingWithConflictsStatusCreator,
) {
    /**
     * The flow emits an interim copy and then the rebuilt meeting, or the input meeting again if
     * the call throws.
     */
    fun joinMeeting(participantId: String, meeting: ScheduleBookedMeeting): Flow<ScheduleBookedMeeting> {
        return updateMeetingParticipation(participantId, meeting, true)
    }

    fun joinScheduleMeeting(
        participantId: String,
        meeting: ScheduleBookedMeetingWithConflictStatus
    ): Flow<ScheduleBookedMeetingWithConflictStatus> {
        return updateScheduleParticipation(participantId, meeting, true)
    }

    fun leaveMeeting(participantId: String, meeting: ScheduleBookedMeeting): Flow<ScheduleBookedMeeting> {
        return updateMeetingParticipation(participantId, meeting, false)
    }

    fun leaveScheduleMeeting(
        participantId: String,
        meeting: ScheduleBookedMeetingWithConflictStatus
    ): Flow<ScheduleBookedMeetingWithConflictStatus> {
        return updateScheduleParticipation(participantId, meeting, false)
    }


    private fun updateMeetingParticipation(
        participantId: String,
        meeting: ScheduleBookedMeeting,
        isGoing: Boolean
    ): Flow<ScheduleBookedMeeting> {
        // The map runs once per emitted state, so a successful online call yields two meetings:
        // the interim Conflict copy, then the rebuilt one.
        return updateParticipationStatus(participantId, isGoing)
            .map { updateMeeting(meeting, it) }
    }

    private fun updateScheduleParticipation(
        participantId: String,
        meeting: ScheduleBookedMeetingWithConflictStatus,
        isGoing: Boolean
    ): Flow<ScheduleBookedMeetingWithConflictStatus> {
        return updateParticipationStatus(participantId, isGoing)
            .map { updateScheduleMeeting(meeting, it) }
    }


    /**
     * Emits Empty before the repository call, then Success with its result. Any exception from the
     * call is replaced by a single Loading, so collectors see a completed flow instead of an
     * error. That catch does not cover the offline branch, whose UnknownHostException reaches
     * the collector.
     */
    private fun updateParticipationStatus(participantId: String, isGoing: Boolean): Flow<MeetingResultState> {
        // This is checked once, when the flow is built, so going offline before collection does
        // not switch branches.
        return if (stateManager.isOnline()) {
            flow {
                emit(MeetingResultState.Empty)
                // If this throws, Success is never emitted, and the collector sees Empty and then
                // Loading.
                val result = meetingRepository.setParticipantGoing(participantId, isGoing)
                emit(MeetingResultState.Success(result))
            }.catch {
                emit(MeetingResultState.Loading)
            }
        } else {
            // Offline, the update fails as a connection error.
            flow { throw UnknownHostException() }
        }
    }

    private suspend fun updateMeeting(
        meeting: ScheduleBookedMeeting,
        state: MeetingResultState,
    ): ScheduleBookedMeeting {
        return when (state) {
            MeetingResultState.Empty -> {
                // While the request runs, the meeting is shown with the Conflict action section in
                // place of its own.
                meeting.copy(myParticipantStatusActionSection = ActionSection.Conflict)
            }

            is MeetingResultState.Success -> {
                // The meeting is rebuilt from the returned data instead of being patched, so
                // nothing from the input meeting is carried over.
                scheduleMeetingCreator.createMeeting(state.data.meetingData.eventId, state.data.meetingData)
            }

            MeetingResultState.Loading -> {
                // After a failed call, the input meeting comes back unchanged and replaces the
                // interim Conflict copy.
                meeting
            }
        }
    }

    private suspend fun updateScheduleMeeting(
        meeting: ScheduleBookedMeetingWithConflictStatus,
        state: MeetingResultState,
    ): ScheduleBookedMeetingWithConflictStatus {
        return when (state) {
            MeetingResultState.Empty -> {
                // Only the inner meeting's action section changes, and the wrapper's other fields
                // are kept by copy.
                meeting.copy(
                    scheduleBookedMeeting = meeting.scheduleBookedMeeting.copy(
                        myParticipantStatusActionSection = ActionSection.Conflict
                    )
                )
            }

            is MeetingResultState.Success -> {
                // The new conflict flag comes from the repository result, not from the meeting
                // passed in.
                scheduleBookedMeetingWithConflictsStatusCreator.createBookedMeetingWithConflictStatus(
                    state.data.meetingData.eventId,
                    state.data.meetingData,
                    state.data.hasUserAgendaConflicts,
                )
            }

            MeetingResultState.Loading -> {
                meeting
            }
        }
    }
}
