/*
 * Drives the participant picker for one meeting request: it forwards user actions to a
 * MeetingParticipantsManager and turns the manager's state into screen state plus one-off
 * navigation events. Changes from the manager reach the screen only after onInit has run. Its
 * first call publishes the manager's current state, posts the start event and begins collecting
 * the manager's flow in viewModelScope. The manager is created lazily, from the request's event id
 * and the participants that buildRequestTarget builds.
 */
package com.dravono.apps.feature.briledor.meet.invitation

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.feature.briledor.meet.MeetingRequestParams
import com.dravono.apps.feature.briledor.meet.SlotMapper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent

class SelectParticipantsViewModel(
    baseDependencies: CoreDependencies,
    private val meetingRequestParams: MeetingRequestParams,
    private val flagSuccessNavigation: MeetingRequestSuccessNavigation,
    meetingParticipantsManagerFactory: MeetingParticipantsManager.Factory,
    private val slotConverter: SlotMapper,
) : BaseViewModel<SelectParticipantsViewState>(
    baseDependencies,
) {
    interface Factory {
        fun create(
            meetingRequestParams: MeetingRequestParams,
            flagSuccessNavigation: MeetingRequestSuccessNavigation,
        ): SelectParticipantsViewModel
    }

    /**
     * Lazy creation means the manager, and any work it starts in viewModelScope, exists only once
     * onInit or a handler first touches it; the same instance then serves every later call.
     */
    private val participantsManager: MeetingParticipantsManager by lazy {
        meetingParticipantsManagerFactory.create(
            viewModelScope,
            meetingRequestParams.requestTarget.eventId,
            buildRequestTarget(),
        )
    }

    private val stateEvents = SingleLiveEvent<SelectParticipantEvent>()
    val events: LiveData<SelectParticipantEvent> = stateEvents

    private fun publishTargetParticipants() {
        updateState(
            participantsManager.viewState
                .toSelectParticipantsViewState(),
        )
    }

    // Maps the manager state onto the screen state
    private fun updateState(managerState: MeetingParticipantsMangerState) {
        // Only these five fields are replaced; copy carries every other field of the current state
        // over unchanged.
        postStateWithDefaults(
            state.copy(
                remainingParticipants = managerState.participants.remainingParticipants,
                searchQuery = managerState.participants.searchQuery,
                selectedPeople = managerState.participants.selectedPeople,
                people = managerState.participants.people,
                slotsAvailability = managerState.slotsAvailability,
            ),
        )
    }

    /**
     * Each person in the request becomes a ParticipantTarget with the same id, names, image and
     * mandatory flag, in the same order; an empty people list yields an empty participant list.
     */
    fun buildRequestTarget(): MeetingRequestParticipants =
        MeetingRequestParticipants(
            exhibitorParticipantId = meetingRequestParams.requestTarget.exhibitorId,
            personParticipant =
                meetingRequestParams.requestTarget.people.map { person ->
                    ParticipantTarget(
                        id = person.personId,
                        firstName = person.firstName,
                        lastName = person.lastName,
                        imageUrl = person.imageUrl,
                        mandatoryParticipant = person.mandatoryParticipant,
                    )
                },
        )

    private fun emitInitEvent() {
        stateEvents.postValue(
            SelectParticipantEvent.OpenSelectSlotWithStartArgs(
                requestParams = meetingRequestParams,
                flagSuccessNavigation = flagSuccessNavigation,
            ),
        )
    }

    private fun emitSubmitEvent() {
        // requireNotNull throws IllegalArgumentException if the manager has no slots check result
        // yet, so a submit before that result arrives fails instead of posting the event.
        stateEvents.postValue(
            SelectParticipantEvent.OpenSelectSlot(
                eventId = meetingRequestParams.requestTarget.eventId,
                firstAvailableSlot = slotConverter.createSlot(meetingRequestParams.requestTarget.eventId, requireNotNull(participantsManager.getSlotsCheckResult())),
                exhibitorId = buildRequestTarget().exhibitorParticipantId,
                participants = participantsManager.getParticipants(),
                flagSuccessNavigation = flagSuccessNavigation,
            ),
        )
    }

    /**
     * This flag is true until the first onInit call clears it, so later calls neither repost the
     * start event nor start a second collector.
     */
    private var initialized = true

    fun onInit() {
        if (initialized) {
            publishTargetParticipants()
            emitInitEvent()
            initialized = false
            viewModelScope.launch {
                // collectLatest passes each new manager state to updateState until viewModelScope
                // is cancelled.
                participantsManager.observeFlowsAndEmitStateBaseOnChanges()
                    .collectLatest(::updateState)
            }
        }
    }

    fun onSearchQueryChanged(query: String) {
        participantsManager.onSearchQueryChanged(query)
    }

    fun onSubmit() {
        emitSubmitEvent()
    }

    fun onTypeChanged(type: SuggestionType) {
        participantsManager.refreshPagination(type)
    }

    fun onParticipantSelected(personId: String) {
        participantsManager.toggleParticipant(personId)
    }

    fun onParticipantRemoved(participantId: String) {
        participantsManager.removeParticipant(participantId)
    }

    fun onReset() {
        participantsManager.onRetrySlotsCheckPressed()
    }
}
