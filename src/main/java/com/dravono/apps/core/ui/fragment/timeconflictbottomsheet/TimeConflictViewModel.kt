package com.dravono.apps.core.ui.fragment.timeconflictbottomsheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import livedata.SingleLiveEvent
import app.meeting.AgendaItem
import app.meeting.MeetingData
import app.meeting.UserAgendaConflictsData
import app.program.list.Program
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import com.dravono.apps.core.data.repository.MeetingRepository
import com.dravono.apps.core.data.repository.SessionRepository
import com.dravono.apps.core.ui.adapter.program.bookmark.BookmarkProgramUseCase
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingOrSession
import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleBookedMeeting
import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleBookedMeetingUseCase
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class TimeConflictViewModel(
    baseDependencies: CoreDependencies,
    private val meetingRepository: MeetingRepository,
    private val scheduleBookedMeetingUseCase: ScheduleBookedMeetingUseCase,
    private val bookmarkProgramUseCase: BookmarkProgramUseCase,
    private val userAgendaConflictDomainToUiModelConverter: UserAgendaConflictDomainToUiModelConverter,
    private val sessionRepository: SessionRepository,
) : BaseViewModel<ConflictBottomSheetViewState>(baseDependencies) {

    private var selectedSessionId: String? = null
    private var conflicts: List<AgendaItem>? = null
    private var selectedMeetingId: String? = null

    private val eventChannel = SingleLiveEvent<ConflictBottomSheetAction>()
    val events = eventChannel as LiveData<ConflictBottomSheetAction>

    fun loadMeetingConflicts(eventId: String, meetingId: String) {
        setEventId(eventId)
        selectedMeetingId = meetingId
        fetchMeetingConflictData(eventId, meetingId)
    }

    fun loadSessionConflicts(eventId: String, sessionId: String) {
        setEventId(eventId)
        selectedSessionId = sessionId
        fetchSessionConflictData(eventId, sessionId)
    }

    private fun fetchSessionConflictData(eventId: String, sessionId: String) {
        postStateWithDefaults(
            ConflictBottomSheetViewState(
                isDataLoading = true,
                userAgendaConflicts = emptyList(),
                errorMessage = null
            )
        )
        sessionRepository.observeSessionRoom(eventId, sessionId).catch {
            showErrorMessage(it)
        }.onEach { session ->
            onConflictsFetched(session)
        }.launchIn(viewModelScope)
    }

    private fun findMeetingConflictData(meetingId: String?): MeetingData? {
        return conflicts.orEmpty().filterIsInstance<AgendaItem.MeetingItem>().firstOrNull {
            it.meeting.id == meetingId
        }?.meeting
    }

    fun openMeeting(meetingId: String) {
        eventChannel.emit(ConflictBottomSheetAction.OpenMeetingRoomActivity(meetingId))
    }

    fun openScheduleTab() {
        val eventId = eventId3
        eventRepository.findEvent(eventId)?.tabs?.nullIfEmptyCollection()?.let { tabs ->
            val brileDorConfig = BrileDorConfig(tabs)
            eventChannel.emit(
                ConflictBottomSheetAction.OpenBrileDorActivity(
                    eventId,
                    brileDorConfig,
                    MyVisitTabType.SCHEDULE
                )
            )
        }
    }

    fun openSession(session: Program) {
        eventChannel.emit(
            ConflictBottomSheetAction.OpenSessionCarouselActivity(session)
        )
    }

    fun bookmarkProgram(program: Program) {
        bookmarkProgramUseCase.toggleBookmarkProgram(program)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onNext = {
                    replaceProgramInConflicts(program.id, it)
                },
                onError = {
                    handleError(it)
                },
            ).apply { addDisposable(this) }
    }

    fun acceptMeeting(meetingId: String) {
        val meeting = findMeetingConflictPair(meetingId)
        meeting?.let {
            val userParticipantId = requireNotNull(it.meetingData.userParticipant).id
            scheduleBookedMeetingUseCase.joinMeeting(userParticipantId, it.scheduleBookedMeeting)
                .catch { throwable -> handleError(throwable) }.onEach {
                    replaceMeetingInConflicts(it)
                }.launchIn(viewModelScope)
        }
    }

    fun declineMeeting(meetingId: String) {
        val meeting = findMeetingConflictPair(meetingId)
        meeting?.let {
            val userParticipantId = requireNotNull(it.meetingData.userParticipant).id
            scheduleBookedMeetingUseCase.leaveMeeting(userParticipantId, it.scheduleBookedMeeting)
                .catch { throwable -> handleError(throwable) }.onEach {
                    replaceMeetingInConflicts(it)
                }.launchIn(viewModelScope)
        }
    }

    /**
     * Pairs the displayed meeting with its conflict data; null unless both are found.
     */
    private fun findMeetingConflictPair(meetingId: String): MeetingConflictPair? {
        val meeting = state.userAgendaConflicts.filterIsInstance<MeetingOrSession.Meeting>()
            .firstOrNull {
                it.meeting.meetingId == meetingId
            }?.meeting

        val conflictData = findMeetingConflictData(meetingId)
        return if (conflictData != null && meeting != null) {
            MeetingConflictPair(conflictData, meeting)
        } else {
            null
        }
    }

    private fun fetchMeetingConflictData(eventId: String, meetingId: String) {
        postStateWithDefaults(
            ConflictBottomSheetViewState(
                isDataLoading = true,
                userAgendaConflicts = emptyList(),
                errorMessage = null
            )
        )
        meetingRepository.observeMeeting(eventId, meetingId).catch {
            showErrorMessage(it)
        }.onEach { meetingConflictData ->
            onConflictsFetched(meetingConflictData)
        }.launchIn(viewModelScope)
    }

    private fun onConflictsFetched(meetingConflict: UserAgendaConflictsData) {
        conflicts = meetingConflict.userAgendaConflicts
        viewModelScope.launch {
            val conflicts = userAgendaConflictDomainToUiModelConverter.convert(
                meetingConflict.eventId,
                meetingConflict.userAgendaConflicts
            )

            updateState(
                state.copy(
                    isDataLoading = false,
                    userAgendaConflicts = conflicts,
                    errorMessage = null
                )
            )
        }
    }

    private fun showErrorMessage(throwable: Throwable) {
        postStateWithDefaults(
            state.copy(
                userAgendaConflicts = emptyList(),
                errorMessage = throwable.localizedMessage,
                isDataLoading = false
            )
        )
    }

    private fun replaceMeetingInConflicts(meeting: ScheduleBookedMeeting) {
        val updatedConflicts = state.userAgendaConflicts.map {
            if (it is MeetingOrSession.Meeting && it.meeting.meetingId == meeting.meetingId) {
                MeetingOrSession.Meeting(meeting)
            } else {
                it
            }
        }

        updateState(
            state.copy(
                isDataLoading = false,
                userAgendaConflicts = updatedConflicts,
                errorMessage = null
            )
        )
    }

    private fun replaceProgramInConflicts(updatedProgramId: String?, program: Program) {
        val updatedConflicts = state.userAgendaConflicts.map {
            if (it is MeetingOrSession.Session && it.session.id == updatedProgramId) {
                MeetingOrSession.Session(program)
            } else {
                it
            }
        }
        updateState(
            state.copy(
                isDataLoading = false,
                userAgendaConflicts = updatedConflicts,
                errorMessage = null
            )
        )
    }

    private fun handleError(throwable: Throwable) {
        updateState(
            state.copy(
                errorMessage = errorMessageMapper.getErrorMessage(throwable)
            )
        )
    }
}
