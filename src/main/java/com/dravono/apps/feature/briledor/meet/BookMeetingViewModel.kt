/*
 * Drives the booking screen for one target, slot, place and request type, all fixed when the
 * factory builds the model. On creation it loads message suggestions for the target and posts them
 * as state. If that load fails, nothing is posted. bookMeeting posts a loading state, then either
 * creates a new meeting or reschedules an existing one. Both paths end in showSuccess or
 * showError. Only the creation path also reports the new meeting's event and meeting ids through
 * the success channel.
 */
package com.dravono.apps.feature.briledor.meet

import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.data.repository.MeetingCreationRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.MeetingRequestType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import app.meeting.MeetingCreationParams
import app.meeting.MeetingData
import app.meeting.RescheduleMeetingParams

/**
 * The four assisted values come from Factory.create for each screen. The remaining parameters are
 * supplied by injection.
 */
class BookMeetingViewModel @AssistedInject constructor(
    @Assisted private val meetingRequestTarget: MeetingRequestTarget,
    @Assisted private val selectedSlot: Slot,
    @Assisted private val selectedPlace: Place,
    @Assisted private val meetingRequestType: MeetingRequestType,
    baseDependencies: CoreDependencies,
    private val meetingSuggestionsUseCase: PreCreatedMessagesResolver,
    private val meetingRepository: MeetingCreationRepository,
    private val meetingRequestCommunicator: MeetingRequestSuccessChannel,
) : BaseViewModel<BookMeetingViewState>(baseDependencies) {

    @AssistedFactory
    interface Factory {
        fun create(
            meetingRequestTarget: MeetingRequestTarget,
            selectedSlot: Slot,
            selectedPlace: Place,
            meetingRequestType: MeetingRequestType,
        ): BookMeetingViewModel
    }

    /**
     * runCatching has only onSuccess here, so a failed suggestion load is swallowed and the state
     * keeps whatever it held before.
     */
    init {
        viewModelScope.launch {
            runCatching {
                meetingSuggestionsUseCase.resolveMessages(meetingRequestTarget)
            }.onSuccess { result ->
                postStateWithDefaults(
                    BookMeetingViewState(isLoading = false, messageSuggestions = result.toImmutableList()),
                )
            }
        }
    }

    /**
     * Both strings are passed on unchanged, and null is allowed for each. The same selected slot
     * and place are used on every call.
     */
    fun bookMeeting(
        description: String?,
        message: String?,
    ) {
        // Posted before any coroutine starts, so the loading state is set before the repository
        // call begins.
        postStateWithDefaults(BookMeetingViewState(isLoading = true))
        // Binding meetingRequestType to type lets the Reschedule branch read reschedulingMeetingId
        // through a smart cast.
        when (val type = meetingRequestType) {
            MeetingRequestType.New -> bookNewMeeting(description, message)
            is MeetingRequestType.Reschedule -> rescheduleMeeting(
                type.reschedulingMeetingId,
                description,
                message,
            )
        }
    }

    private fun bookNewMeeting(
        description: String?,
        message: String?,
    ) {
        viewModelScope.launch {
            runCatching {
                // The target has at most one exhibitor, which is sent as a one-element list. Every
                // person on the target is included by id.
                meetingRepository.createMeeting(
                    MeetingCreationParams(
                        exhibitorIds = listOfNotNull(meetingRequestTarget.exhibitorId),
                        peopleIds = meetingRequestTarget.people.map { it.personId },
                        eventId = meetingRequestTarget.eventId,
                        slotId = selectedSlot.id,
                        placeId = selectedPlace.id,
                        description = description,
                        message = message,
                    ),
                )
            }.onSuccess { result ->
                updateMeetingRequestCommunicator(result)
                // The channel send runs in its own launched coroutine, so this success state is
                // posted without waiting for that send to finish.
                showSuccess()
            }.onFailure { showError(it) }
        }
    }

    /**
     * The repository result is ignored here, and the success channel is not notified. Only the
     * screen state reflects a reschedule.
     */
    private fun rescheduleMeeting(
        reschedulingMeetingId: String,
        description: String?,
        message: String?,
    ) {
        viewModelScope.launch {
            runCatching {
                meetingRepository.rescheduleMeeting(
                    RescheduleMeetingParams(
                        meetingId = reschedulingMeetingId,
                        slotId = selectedSlot.id,
                        placeId = selectedPlace.id,
                        description = description,
                        message = message,
                    ),
                )
            }.onSuccess {
                showSuccess()
            }.onFailure { showError(it) }
        }
    }

    /**
     * Launching a separate coroutine keeps the suspending send from delaying the success state
     * that follows it.
     */
    private fun updateMeetingRequestCommunicator(meetingData: MeetingData) {
        viewModelScope.launch {
            meetingRequestCommunicator.sendSuccess(
                eventId = meetingData.eventId,
                meetingId = meetingData.id,
            )
        }
    }

    /**
     * Clears loading and sets isSuccess to false along with the mapped message, so the screen
     * leaves its loading state on failure.
     */
    private fun showError(throwable: Throwable) {
        val message = errorMessageMapper.getErrorMessage(throwable)
        postStateWithDefaults(
            BookMeetingViewState(isLoading = false, isSuccess = false, errorMessage = message),
        )
    }

    /**
     * Sets isSuccess to true and clears loading. No error message is included.
     */
    private fun showSuccess() {
        postStateWithDefaults(
            BookMeetingViewState(isLoading = false, isSuccess = true),
        )
    }
}
