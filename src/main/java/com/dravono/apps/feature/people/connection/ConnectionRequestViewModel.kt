/*
 * Drives a screen for sending a connection request to an optional person, seen either in a
 * community or in an event. On creation it posts a default state and launches coroutines that load
 * message suggestions and, for events only, the person's next meeting slot. The slot result
 * decides whether the "meeting instead" button is hidden, disabled or enabled.
 * sendConnectionRequest runs an Rx call on the io scheduler and posts loading, error or requested
 * state. emitMeetingRequest turns the cached slot into a one-shot event.
 */
package com.dravono.apps.feature.people.connection

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.common.nullIfBlank
import com.dravono.apps.core.data.model.person.Person
import com.dravono.apps.core.data.repository.ContentRepository2
import com.dravono.apps.core.data.repository.SlotsRepository
import com.dravono.apps.core.data.repository.PreCreatedMessagesRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.feature.briledor.meet.MeetingRequestTargetParticipant
import com.dravono.apps.feature.briledor.meet.Slot
import com.dravono.apps.feature.briledor.meet.SlotMapper
import com.dravono.apps.feature.people.PeopleRes
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import gq.ConnectionRequestContext
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.collections.immutable.toImmutableList
import timber.log.Timber
import livedata.SingleLiveEvent
import kotlinx.coroutines.launch

class ConnectionRequestViewModel @AssistedInject constructor(
    baseDependencies: CoreDependencies,
    @Assisted private val person: Person?,
    @Assisted private val personContext: PersonContext,
    private val userRepository: ContentRepository2,
    private val slotsRepository: SlotsRepository,
    private val domainSlotToCommunicationSlotConverter: SlotMapper,
    private val requestMessageSuggestionsRepository: PreCreatedMessagesRepository
) : BaseViewModel<ConnectionRequestViewState>(baseDependencies) {

    @AssistedFactory
    interface ViewModelFactory {
        fun create(person: Person?, personContext: PersonContext): ConnectionRequestViewModel
    }

    private val mutableEvents = SingleLiveEvent<ConnectionAction>()
    val events: LiveData<ConnectionAction> = mutableEvents

    /**
     * Shared by the slot lookup, resolveMeetingButtonState and emitMeetingRequest. It is only ever
     * set from the event slot lookup.
     */
    private var currentSlot: Slot? = null

    init {
        // Posted before the loaders start, so the state they copy begins from the defaults.
        postState(ConnectionRequestViewState())
        getMessageSuggestions()
        getRequestMeetingAndSlotData()
    }


    private fun getMessageSuggestions() {
        // Without a person nothing is fetched, and the suggestions stay the empty default list.
        val currentPerson = person ?: return

        viewModelScope.launch {
            // Failures are caught with no onFailure branch, so a failed fetch leaves the state
            // unchanged.
            runCatching {
                when (personContext) {
                    is PersonContext.Community ->
                        requestMessageSuggestionsRepository.getMessageSuggestions(
                            contactId = currentPerson.id
                        )

                    is PersonContext.Event ->
                        requestMessageSuggestionsRepository.getMessageSuggestionsForEvent(
                            contactId = currentPerson.id,
                            eventId = personContext.eventId,
                        )
                }
            }
                .onSuccess { suggestions ->
                    val state = state
                    postState(state.copy(messageSuggestions = suggestions.toImmutableList()))
                }
        }
    }

    private fun getRequestMeetingAndSlotData() {
        // Community contexts, or a missing person, skip the lookup, so the button keeps its
        // default Hidden.
        if (personContext is PersonContext.Event && person != null) {
            viewModelScope.launch {
                checkIfThereAreAvailableSlots(eventId = personContext.eventId, eventPersonId = person.id)
            }
        }
    }

    private suspend fun checkIfThereAreAvailableSlots(eventId: String, eventPersonId: String) {
        runCatching { slotsRepository.getEventPerson(eventId, eventPersonId) }
            .onSuccess { eventPerson ->
                currentSlot = eventPerson.nextMeeting?.let {
                    domainSlotToCommunicationSlotConverter.createSlot(eventId, slotData = it)
                }
                // currentSlot must be assigned before this call, because resolveMeetingButtonState
                // reads it. Reversing the order would judge the button by the previous slot.
                postState(state.copy(meetingInsteadButtonState = resolveMeetingButtonState(eventPerson.canMeet, eventPerson.hasValidRules)))
            }
            .onFailure {
                // Cleared so that emitMeetingRequest does nothing after a failed lookup.
                currentSlot = null
                postState(state.copy(meetingInsteadButtonState = InviteButtonState.Hidden))
            }
    }

    private fun resolveMeetingButtonState(
        canMeet: Boolean,
        hasValidMeetingRules: Boolean
    ): InviteButtonState {
        // Checks run in order. For example, canMeet=false with invalid rules gives Hidden, not
        // Disabled. canMeet=true with valid rules but no slot gives Disabled(noSlotsAvailable).
        when {
            !hasValidMeetingRules -> return InviteButtonState.Hidden
            !canMeet -> return InviteButtonState.Disabled(PeopleRes.meetingUnavailable)
            currentSlot == null -> return InviteButtonState.Disabled(PeopleRes.noSlotsAvailable)
            else -> return InviteButtonState.Enabled
        }
    }

    fun emitMeetingRequest() {
        // Does nothing until a slot was found. A slot is only set after the lookup that requires a
        // non-null person, so the requireNotNull below holds on this path.
        val slot = currentSlot ?: return
        val meetingInvitee = requireNotNull(person)
        val targetParticipant = meetingInvitee.toMeetingParticipant()

        val action = ConnectionAction.RequestMeeting(
            meetingRequestTargetParticipant = targetParticipant,
            firstAvailableSlot = slot
        )
        // This is a LiveData value assignment, so the method must be called on the main thread.
        mutableEvents.value = action
    }

    /**
     * The request context comes from this argument, not from the constructor's personContext.
     */
    fun sendConnectionRequest(userId: String, personContext: PersonContext, message: String?) {
        postState(state.copy(isLoading = true))

        val request = userRepository.sendConnectionRequest(
            userId,
            connectionRequestContext = personContext.toRequestContext(),
            message = message?.nullIfBlank()
        )
            .subscribeOn(schedulerProvider.io())

        addDisposable(
            request.subscribeBy(
                { throwable ->
                    Timber.e(throwable, "Error sending connection request")
                    // The mapped message is stored as errorMessage and loading is switched off.
                    // Success instead sets requested.
                    val error = errorMessageMapper.getErrorMessage(throwable)
                    postState(
                        state.copy(
                            errorMessage = error,
                            isLoading = false
                        )
                    )
                },
                {
                    postState(state.copy(requested = true))
                })
        )
    }

    private fun PersonContext.toRequestContext(): ConnectionRequestContext {
        // Maps each context to its id and a fixed type string, "COMMUNITY" or "EVENT".
        return when (this) {
            is PersonContext.Community -> ConnectionRequestContext(contextId = communityId, contextType = "COMMUNITY")
            is PersonContext.Event -> ConnectionRequestContext(contextId = eventId, contextType = "EVENT")
        }
    }

    private fun Person.toMeetingParticipant(): MeetingRequestTargetParticipant {
        // Missing first or last names become empty strings. The photo URL is passed on unchanged.
        return MeetingRequestTargetParticipant(
            personId = id,
            firstName = firstName.orEmpty(),
            lastName = lastName.orEmpty(),
            imageUrl = photoUrl
        )
    }
}
