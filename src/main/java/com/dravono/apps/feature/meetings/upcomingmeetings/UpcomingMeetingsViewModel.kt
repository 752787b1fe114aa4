/*
 * Loads the upcoming meetings for either an exhibitor or a user, as chosen by the activity
 * context, turns them into booked-meeting items and posts them as UI state. One-shot navigation,
 * action and error events go out separately through a single-live-event stream. refresh() starts a
 * repository flow, and each emission is cached in upcomingMeetings before it is converted, so
 * every lookup by meeting id needs at least one delivered emission. Accept and decline read both
 * the cached raw data and the displayed list, run a use-case flow and swap the returned item into
 * the list; a decline that completes without error also calls refresh().
 */
package com.dravono.apps.feature.meetings.upcomingmeetings

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.data.repository.MeetingRepository
import com.dravono.apps.core.ui.adapter.vh.meeting.BookedMeetingUseCase
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingStatus
import com.dravono.apps.core.ui.adapter.vh.meeting.ParticipantBookedMeeting
import com.dravono.apps.core.ui.adapter.vh.meeting.isAttending
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.BookedMeetingFacade
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import livedata.SingleLiveEvent
import upcoming.UpcomingMeetings
import agenda.FutureMeeting

class UpcomingMeetingsViewModel(
    baseDependencies: CoreDependencies,
    private val meetingRepository: MeetingRepository,
    private val userProfileBookedMeetingConverter: BookedMeetingFacade,
    private val bookedMeetingUseCase: BookedMeetingUseCase,
    private val activityContext: UpcomingMeetingActivityContext
) : BaseViewModel<UpcomingMeetingsUiState>(baseDependencies) {

    interface  Factory {
        fun create(initData: UpcomingMeetingActivityContext): UpcomingMeetingsViewModel
    }

    /**
     * Carries one-shot events such as details, meeting actions and errors; screen state itself
     * goes through postStateWithDefaults.
     */
    private val mutableState = SingleLiveEvent<UpcomingMeetingEvents>()
    val events: LiveData<UpcomingMeetingEvents> get() = mutableState


    /**
     * Latest raw repository emission, null until the first fetch; findMeetingById throws
     * IllegalArgumentException through requireNotNull while it is still null.
     */
    private var upcomingMeetings: UpcomingMeetings? = null

    override fun onInitialize() {
        setEventId(activityContext.eventId)
        postStateWithDefaults(UpcomingMeetingsUiState())
    }

    fun refresh() {
        // Each call shows loading and launches a new collection in viewModelScope.
        postStateWithDefaults(state.copy(isLoading = true))
        // The context subtype picks the repository stream. Because catch sits before onEach, it
        // only handles failures of the repository stream, not exceptions thrown while converting
        // in onMeetingsFetched.
        when (activityContext) {
            is UpcomingMeetingActivityContext.Exhibitor -> activityContext.run {
                meetingRepository.observeExhibitorStatus(
                    eventId = eventId,
                    exhibitorId = exhibitorId
                )
            }
            is UpcomingMeetingActivityContext.User -> activityContext.run {
                meetingRepository.observeUserStatus(
                    eventId = eventId,
                    userId = userId
                )
            }
        }
            .catch { hideLoading() }
            .onEach { onMeetingsFetched(it) }
            .launchIn(viewModelScope)

    }

    /**
     * The raw data is cached before conversion so later action handlers can find meetings by id.
     */
    private suspend fun onMeetingsFetched(upcomingMeetings: UpcomingMeetings) {
        this@UpcomingMeetingsViewModel.upcomingMeetings = upcomingMeetings
        val items = when (upcomingMeetings) {
            is UpcomingMeetings.ExhibitorUpcomingMeetings -> getExhibitorMeetingItems(upcomingMeetings)
            is UpcomingMeetings.UserUpcomingMeetings -> getUserMeetingItems(
                eventPersonId = resolveEventPersonId(activityContext),
                upcomingMeetings = upcomingMeetings
            )
        }
        postStateWithDefaults(
            state.copy(
                isLoading = false,
                meetings = items.toMeetingsState()
            )
        )
    }

    /**
     * Reached only when user data is converted; if user data ever arrived with an exhibitor
     * context, this throws instead of returning an id.
     */
    private fun resolveEventPersonId(context: UpcomingMeetingActivityContext): String {
        return when (context) {
            is UpcomingMeetingActivityContext.Exhibitor -> throw IllegalArgumentException("Exhibitor type doesn't have eventPersonId")
            is UpcomingMeetingActivityContext.User -> context.eventPersonId
        }
    }

    /**
     * An empty result maps to Empty, which stays distinct from the Idle state that hideLoading
     * posts after a failure.
     */
    private fun List<ParticipantBookedMeeting>.toMeetingsState(): UpcomingMeetingComponent {
        return if (isNotEmpty()) {
            UpcomingMeetingComponent.MeetingsList(this)
        } else {
            UpcomingMeetingComponent.Empty
        }
    }

    /**
     * After a stream failure the meetings section falls back to Idle, not Empty.
     */
    private fun hideLoading() {
        postStateWithDefaults(
            state.copy(
                isLoading = false,
                meetings = UpcomingMeetingComponent.Idle
            )
        )
    }

    fun onMeetingClicked(meetingId: String) {
        emitDetailEvent(meetingId)
    }

    /**
     * Throws if the id is absent from the cached data. A meeting that conflicts with the user's
     * agenda is not accepted directly; an actionable MeetingAction event goes out instead.
     */
    fun onMeetingActionClicked(meetingId: String) {
        val futureMeeting = requireNotNull(findMeetingById(meetingId))
        if (futureMeeting.hasUserAgendaConflict) {
            emitMeetingAction(meetingId, true)
        } else {
            acceptMeeting(meetingId)
        }
    }

    /**
     * Does nothing when the id is not found, so no event is emitted.
     */
    private fun emitMeetingAction(meetingId: String, showActionButton: Boolean) {
        val futureMeeting = findMeetingById(meetingId)
        if (futureMeeting != null) {
            val meetingData = futureMeeting.meetingData

            mutableState.setValue(
                UpcomingMeetingEvents.MeetingAction(
                    isActionable = showActionButton,
                    meetingId = meetingData.id,
                    eventId = meetingData.eventId,
                )
            )
        }
    }

    fun onMeetingDetailsRequested(meetingId: String) {
        emitDetailEvent(meetingId)
    }

    /**
     * The action event is actionable only when the tapped status section counts as attending.
     */
    fun onMeetingStatusClicked(meetingId: String, statusSection: MeetingStatus) {
        emitMeetingAction(meetingId, statusSection.isAttending)
    }

    private fun emitDetailEvent(meetingId: String) {
        mutableState.setValue(
            UpcomingMeetingEvents.MeetingDetails(
                meetingId = meetingId,
                eventId = activityContext.eventId
            )
        )
    }

    /**
     * Searches the raw cached meetings, not the displayed list, so both must hold the same ids for
     * the action handlers to work.
     */
    private fun findMeetingById(meetingId: String): FutureMeeting? {
        return extractMeetings(requireNotNull(upcomingMeetings))
            .find { it.meetingData.id == meetingId }
    }

    private fun extractMeetings(upcomingMeetings: UpcomingMeetings): List<FutureMeeting> {
        return when (upcomingMeetings) {
            is UpcomingMeetings.ExhibitorUpcomingMeetings -> upcomingMeetings.meetings
            is UpcomingMeetings.UserUpcomingMeetings -> upcomingMeetings.meetings
        }
    }

    /**
     * Ignored unless the list is currently shown, for example while Empty or Idle. Items are
     * replaced by meetingId with order kept: [A, B, C] with an updated B gives [A, B', C].
     */
    private fun updateMeeting(bookedMeeting: ParticipantBookedMeeting) {
        val meetingsState = state.meetings as? UpcomingMeetingComponent.MeetingsList ?: return
        val newList = meetingsState.items.map { if (it.meetingId == bookedMeeting.meetingId) bookedMeeting else it }
        postStateWithDefaults(
            state.copy(meetings = UpcomingMeetingComponent.MeetingsList(newList))
        )
    }

    private suspend fun getUserMeetingItems(
        eventPersonId: String,
        upcomingMeetings: UpcomingMeetings.UserUpcomingMeetings
    ): List<ParticipantBookedMeeting> {
       return  upcomingMeetings.meetings.map {
           userProfileBookedMeetingConverter.createBookedMeeting(
               upcomingMeetings.eventId,
               it,
               eventPersonId
           )
       }
    }

    private suspend fun getExhibitorMeetingItems(
        upcomingMeetings: UpcomingMeetings.ExhibitorUpcomingMeetings
    ): List<ParticipantBookedMeeting> {
        return upcomingMeetings.meetings.map {
            userProfileBookedMeetingConverter.createMeeting(
                eventId = upcomingMeetings.eventId,
                meetingData = it.meetingData,
                hasUserAgendaConflict = it.hasUserAgendaConflict,
                exhibitorId = upcomingMeetings.exhibitorId,
            )
        }
    }

    /**
     * onCompletion is placed before catch, so it sees upstream errors. A successful decline
     * updates the item in place and then refreshes the whole list, while a failure only emits an
     * error event.
     */
    fun declineMeeting(meetingId: String) {
        val action =  findMeetingAction(meetingId)
           bookedMeetingUseCase.declineMeeting(action.participantId, action.meeting)
            .onCompletion { error ->
                // Reload the list only after a successful decline
                if (error != null) {
                    return@onCompletion
                }
               refresh()
            }
            .catch { emitErrorEvent(it, "Error decline meeting") }
            .onEach { updateMeeting(it) }
            .launchIn(viewModelScope)
    }

    /**
     * The throwable's localized message is preferred; the fixed text is used only when it is null.
     */
    private fun emitErrorEvent(throwable: Throwable, errorMessage: String) {
        mutableState.setValue(
            UpcomingMeetingEvents.ShowError(
                errorMessage = throwable.localizedMessage ?: errorMessage
        ))
    }

    /**
     * The cast throws ClassCastException unless a list is shown, and first() throws
     * NoSuchElementException when the id is not displayed. The participant id comes from the raw
     * data's userParticipant, and requireNotNull throws if it is missing.
     */
    private fun findMeetingAction(meetingId: String): PendingMeetingAction {
        val meetingsState = state.meetings as UpcomingMeetingComponent.MeetingsList

        val participant = meetingsState.items.first { it.meetingId == meetingId }

        val participantId = requireNotNull(findMeetingById(meetingId)?.meetingData?.userParticipant).id
        return PendingMeetingAction(participantId = participantId, meeting = participant)
    }


    /**
     * Unlike decline, a successful accept only swaps the returned item into the list and never
     * triggers a refresh.
     */
    fun acceptMeeting(meetingId: String) {
        val action =  findMeetingAction(meetingId)
        bookedMeetingUseCase.acceptMeeting(action.participantId, action.meeting)
            .catch { emitErrorEvent(it, "Error accepting meeting") }
            .onEach { updateMeeting(it) }
            .launchIn(viewModelScope)
    }

}
