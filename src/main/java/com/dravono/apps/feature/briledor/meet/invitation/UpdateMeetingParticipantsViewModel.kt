/*
 * Drives the screen for changing who attends an existing meeting. A lazily built participants
 * manager holds search, pagination and selection; onInit posts its first view state once, then
 * copies each later manager state into the view state. User actions are forwarded to the manager,
 * and onSubmit sends the chosen ids to the repository, then emits Dismiss or a message event.
 */
package com.dravono.apps.feature.briledor.meet.invitation

import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.data.repository.MeetingInvitationRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.feature.briledor.BrileDorStyleIds
import com.dravono.apps.feature.briledor.meet.MeetingRequestTarget
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UpdateMeetingParticipantsViewModel(
    baseDependencies: CoreDependencies,
    private val meetingId: String,
    private val requestTarget: MeetingRequestTarget,
    meetingParticipantsManagerFactory: MeetingParticipantsManager.Factory,
    private val meetingInvitationRepository: MeetingInvitationRepository,
) : BaseViewModel<UpdateParticipantsViewState>(baseDependencies) {

    /**
     * Built on first use with viewModelScope, the request's event id and its people; whichever
     * public method runs first creates it.
     */
    private val participantsManager by lazy {
        createManager(meetingParticipantsManagerFactory)
    }

    /**
     * Guards onInit so later calls neither reset the state nor start a second collector.
     */
    private var isFirstTimeInit: Boolean = true

    /**
     * With default MutableSharedFlow settings there is no replay, so an event emitted while
     * nothing collects is lost.
     */
    private val _events = MutableSharedFlow<UpdateParticipantViewEvent>()
    val events: SharedFlow<UpdateParticipantViewEvent> = _events

    private fun showInitialState() {
        val initialState = UpdateParticipantsViewState(
            participantsViewState = participantsManager.viewState.toSelectParticipantsViewState(),
            showLoader = false,
        )

        // This passes a whole UpdateParticipantsViewState, so it does not call the
        // MeetingParticipantsMangerState overload in this class.
        updateState(initialState)
    }

    private fun updateMeetingParticipants(
        meetingId: String,
    ) {
        viewModelScope.launch {
            val preLoader = state.copy(showLoader = true)
            postStateWithDefaults(preLoader)
            // Any exception from reading the participants or from the repository call ends in
            // onFailure, and the loader is hidden on both paths.
            runCatching {
                val updatedParticipants = participantsManager.getParticipants().map { it.id }
                meetingInvitationRepository.updateMeetingParticipants(
                    meetingId = meetingId,
                    participantIds = updatedParticipants,
                )
            }
                .onSuccess {
                    // The state is read again after the request, so picker updates posted while
                    // waiting are kept and only the loader flag changes.
                    val postLoader = state.copy(showLoader = false)
                    postStateWithDefaults(postLoader)
                    _events.emit(UpdateParticipantViewEvent.Dismiss)
                }
                .onFailure {
                    val postLoader = state.copy(showLoader = false)
                    postStateWithDefaults(postLoader)
                    _events.emit(UpdateParticipantViewEvent.ShowMessage(BrileDorStyleIds.styleIdSmallT))
                }
        }
    }

    /**
     * Copies the five picker fields from the manager state into the current picker state and
     * leaves its other fields, the loader flag and the error message unchanged.
     */
    private fun updateState(managerState: MeetingParticipantsMangerState) {
        postStateWithDefaults(
            state.copy(
                participantsViewState = this.state.participantsViewState.copy(
                    remainingParticipants = managerState.participants.remainingParticipants,
                    searchQuery = managerState.participants.searchQuery,
                    selectedPeople = managerState.participants.selectedPeople,
                    people = managerState.participants.people,
                    slotsAvailability = managerState.slotsAvailability
                )
            )
        )
    }

    /**
     * Carries each person's mandatoryParticipant flag; ParticipantsMapper marks such people
     * Unavailable when they come in as initParticipants.
     */
    private fun buildRequestParticipants(): MeetingRequestParticipants =
        MeetingRequestParticipants(
            exhibitorParticipantId = requestTarget.exhibitorId,
            personParticipant = requestTarget.people.map { person ->
                ParticipantTarget(
                    id = person.personId,
                    firstName = person.firstName,
                    lastName = person.lastName,
                    imageUrl = person.imageUrl,
                    mandatoryParticipant = person.mandatoryParticipant,
                )
            }
        )

    private fun createManager(factory: MeetingParticipantsManager.Factory): MeetingParticipantsManager =
        factory.create(
            scope = viewModelScope,
            eventId = requestTarget.eventId,
            meetingRequestParticipants = buildRequestParticipants()
        )

    fun onSearchQueryChanged(query: String) {
        participantsManager.onSearchQueryChanged(query)
    }

    fun onSectionChanged(type: SuggestionType) {
        participantsManager.refreshPagination(type)
    }

    /**
     * updateState copies the current state, so the initial state must be posted before collecting
     * starts.
     */
    fun onInit() {
        if (isFirstTimeInit) {
            showInitialState()
            isFirstTimeInit = false
            // collectLatest drops the handling of an older manager state once a newer one arrives,
            // and the collector runs until viewModelScope is cancelled.
            viewModelScope.launch {
                participantsManager
                    .observeFlowsAndEmitStateBaseOnChanges()
                    .collectLatest { managerState ->
                        updateState(managerState)
                    }
            }
        }
    }

    fun onSubmit() {
        updateMeetingParticipants(meetingId)
    }

    fun onPersonSelected(personId: String) {
        participantsManager.toggleParticipant(personId)
    }

    fun onParticipantDeselected(participantId: String) {
        participantsManager.removeParticipant(participantId)
    }

    fun onClearSelection() {
        participantsManager.onRetrySlotsCheckPressed()
    }

    interface Factory {
        fun create(meetingId: String, requestTarget: MeetingRequestTarget): UpdateMeetingParticipantsViewModel
    }
}
