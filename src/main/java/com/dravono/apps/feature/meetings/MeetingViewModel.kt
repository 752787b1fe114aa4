package com.dravono.apps.feature.meetings

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.common.subscribeSafely
import com.dravono.apps.core.data.repository.MeetingRepository
import com.dravono.apps.core.graphql.GraphQlException
import com.dravono.apps.core.ui.base.ActionCallback
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.model.meetings.MeetingStatusMapper
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.feature.meetings.generators.MeetingActionResolver
import com.dravono.apps.feature.meetings.generators.MeetingStateGenerator
import com.dravono.apps.feature.meetings.generators.SelfParticipantChecker
import com.dravono.apps.feature.meetings.logic.JoinRoundtableUseCase
import com.dravono.apps.feature.meetings.logic.ReminderScheduler
import com.dravono.apps.feature.briledor.meet.MeetingRequestParams
import com.dravono.apps.feature.briledor.meet.MeetingRequestTarget
import com.dravono.apps.feature.briledor.meet.MeetingRequestTargetParticipant
import com.dravono.apps.feature.briledor.meet.SlotMapper
import app.event.PersonData
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import app.map.MapDataConverter
import app.meeting.MeetingDataWithAgendaConflictStatus
import app.meeting.MeetingDetailWithReschedulableSlotAvailability
import app.meeting.MeetingRating
import app.meeting.ParticipantStatus
import app.positioning.PositioningProviderConverter

internal class MeetingViewModel(
    baseDependencies: CoreDependencies,
    private val initData: InitialData,
    private val meetingRepository: MeetingRepository,
    private val refreshTimeUseCase: ReminderScheduler,
    private val stateGenerator: MeetingStateGenerator,
    private val userStatusGenerator: MeetingStatusMapper,
    private val joinRoundtableUseCase: JoinRoundtableUseCase,
    private val mapDataConverter: MapDataConverter,
    private val roundtableActionResolver: MeetingActionResolver,
    private val meValidator: SelfParticipantChecker,
    private val domainSlotToCommunicationSlotConverter: SlotMapper
) : BaseViewModel<MeetingViewState>(baseDependencies), ActionCallback {

    /**
     * This is null until the first successful fetch. Every handler that reads meetingData throws
     * IllegalArgumentException before that.
     */
    private var meetingDetails: LastMeetingAccessor? = null

    // Only available once the meeting has been fetched
    private val meetingData: LastMeetingAccessor
        get() = requireNotNull(meetingDetails)

    /**
     * One-shot navigation and snackbar actions go through a SingleLiveEvent, kept separate from
     * the screen state.
     */
    private val stateHolder = SingleLiveEvent<MeetingAction>()
    val viewState: LiveData<MeetingAction>
        get() = stateHolder

    override fun execute() {
        fetchMeetingDetails()
    }

    /**
     * Reload repeats the full fetch, including the Loading state.
     */
    fun reload() {
        execute()
    }

    private fun fetchMeetingDetails() {
        postStateWithDefaults(MeetingViewState.Loading)
        viewModelScope.launch {
            // The try is an expression: its value is the fetched meeting, and the catch leaves the
            // coroutine, so onMeetingFetched only runs after a successful fetch.
            try {
                meetingRepository.getMeetingData(initData.meetingId)
            } catch (throwable: Throwable) {
                showErrorState(throwable)
                return@launch
            }.onMeetingFetched()
        }
    }

    // The state once one was posted: the handlers below run before the first fetch too.
    private fun getState(): MeetingViewState? = if (hasState()) state else null

    private fun findStatusState(): InvitationSelectionState? {
        val viewState = getState() as? MeetingViewState.Loaded
        // Only the first MeetingHeader counts. The result is null when the screen is not Loaded or
        // has no header.
        val statusState = viewState?.meetingItems?.filterIsInstance<MeetingHeader>()
            ?.firstOrNull()?.meetingStatus
        return statusState
    }

    private fun findUserActionButtonState(): HeaderAction {
        // Falls back to NoAction when the screen is not Loaded or has no row for the current user.
        val viewState = getState() as? MeetingViewState.Loaded ?: return HeaderAction.NoAction
        return viewState.meetingItems.filterIsInstance<UserParticipant>().firstOrNull { it.isMe }
            ?.userActionButtonState
            ?: HeaderAction.NoAction
    }

    private fun showErrorState(throwable: Throwable) {
        val errorState = throwable.toErrorState()
        postStateWithDefaults(errorState)
    }

    private fun emitErrorMessage(throwable: Throwable) {
        stateHolder.postValue(
            MeetingAction.ShowSnackbar(errorMessageProvider.getErrorMessage(throwable))
        )
    }

    /**
     * This needs a previous fetch. It keeps the stored reschedule-slot data and replaces only the
     * agenda-conflict part.
     */
    private suspend fun MeetingDataWithAgendaConflictStatus.onMeetingDataUpdated() {
        this@MeetingViewModel.meetingData.lastMeetingData
            .copy(meetingDataWithAgendaConflictStatus = this)
            .onMeetingFetched()
    }

    private suspend fun MeetingDetailWithReschedulableSlotAvailability.onMeetingFetched() {
        // This is stored before the state is generated, so handlers that run afterwards, such as
        // the roundtable check, see this meeting.
        meetingDetails = LastMeetingAccessor(this)
        val state = stateGenerator.generateMeetingFetchedState(
            this.meetingDataWithAgendaConflictStatus,
            initData.manageMeetingUrl,
            this.firstAvailableSlotToReschedule != null
        )
        postStateWithDefaults(state)
        scheduleEventUpdates(this)
    }

    private fun scheduleEventUpdates(meetingData: MeetingDetailWithReschedulableSlotAvailability) {
        val disposable = refreshTimeUseCase.scheduleReminders(
            meetingData.meetingDataWithAgendaConflictStatus.meetingData
        )
            .subscribeSafely {
                // Reminder ticks only refresh a Loaded screen, so a Loading, Error or NoAccess
                // state is never overwritten.
                val currentState = getState()
                if (currentState !is MeetingViewState.Loaded) return@subscribeSafely
                viewModelScope.launch {
                    // The state is rebuilt from the meetingData passed to scheduleEventUpdates,
                    // not from meetingDetails.
                    val state = stateGenerator.generateMeetingFetchedState(
                        meetingData.meetingDataWithAgendaConflictStatus,
                        initData.manageMeetingUrl,
                        meetingData.firstAvailableSlotToReschedule != null
                    )
                    postStateWithDefaults(state)
                }
            }
        // The subscription is disposed together with the view model's other disposables. Each
        // fetch adds another one.
        addDisposable(disposable)
    }

    private fun showProgressDialogFor(showProgressDialog: Boolean) {
        val state = getState()
        if (state !is MeetingViewState.Loaded) return
        val updatedState = state.copy(showProgressDialog = showProgressDialog)
        postStateWithDefaults(updatedState)
    }

    private fun clearItemActions(
        meetingItems: List<MeetingItem>
    ): List<MeetingItem> {
        return meetingItems.map { item ->
            if (item is RatedMeetingRow) {
                // Every rated row goes back to GiveFeedback, and all other items are kept as they
                // are.
                item.withState(FeedbackState.GiveFeedback)
            } else {
                item
            }
        }
    }

    private fun updateStatusState(status: InvitationSelectionState) {
        val state = getState()
        if (state !is MeetingViewState.Loaded) return
        val meetingItems = state.meetingItems.map { item ->
            when {
                item is MeetingHeader -> item.copy(meetingStatus = status)
                else -> item
            }
        }
        val updatedState = state.copy(meetingItems = meetingItems)
        postStateWithDefaults(updatedState)
    }

    private fun updateUserActionButton(status: HeaderAction) {
        val state = getState()
        if (state !is MeetingViewState.Loaded) return
        val meetingItems = state.meetingItems.map { item ->
            when {
                item is UserParticipant -> {
                    item.copy(
                        userActionButtonState = when {
                            // Only the current user's row changes. Other participants keep their
                            // button state.
                            item.isMe -> status
                            else -> item.userActionButtonState
                        }
                    )
                }
                else -> item
            }
        }
        val updatedState = state.copy(meetingItems = meetingItems)
        postStateWithDefaults(updatedState)
    }

    /**
     * Optimistic update: the header status and the user's button switch to loading variants before
     * the request. On success the whole state is regenerated. On failure the snapshots taken here
     * are restored.
     */
    private fun updateParticipationStatus(going: Boolean) {
        val oldStatusState = findStatusState()
        val newStatusState = oldStatusState.nextStatusState()
        newStatusState?.let { updateStatusState(it) }
        val oldActionButtonState = findUserActionButtonState()
        // NoAction means the user has no button, so no loader is shown in that case.
        if (oldActionButtonState != HeaderAction.NoAction) {
            updateUserActionButton(HeaderAction.ShowLoader)
        }
        viewModelScope.launch {
            try {
                meetingRepository.updateMeetingGoing(meetingData.lastMeetingData, going)
            } catch (error: Throwable) {
                stateHolder.postValue(
                    MeetingAction.ShowSnackbar(errorMessageProvider.getErrorMessage(error))
                )
                // Restore the states shown before the request
                oldStatusState?.let { updateStatusState(it) }
                updateUserActionButton(oldActionButtonState)
                return@launch
            }.onMeetingFetched()
        }
    }

    // True when the resolved roundtable action for the current user is joining the call
    private fun MeetingViewState?.isRoundtableActionAvailable() = when (this) {
        is MeetingViewState.Loaded -> {
            val meeting = meetingData.meetingsCollection
            val isSelf = meValidator.isSelfParticipant(meeting.meetingOrganizer)
            val meButtonState = roundtableActionResolver.resolveState(
                isSelf,
                meeting.meetingPlace.isVirtual,
                meeting.userParticipant?.status ?: ParticipantStatus.NO_SHOW,
                meeting.meetingStatus,
                meeting.startDate,
                meeting.endDate,
                meeting.roundtable
            )
            meButtonState is UserButtonState.JoinCall
        }
        else -> false
    }

    /**
     * Only InitialSelection and SelectedState have loading variants. InitialSelection keeps its
     * expiry text. Any other state, or no header at all, gives null and the header is left as it
     * is.
     */
    private fun InvitationSelectionState?.nextStatusState() = when (this) {
        is InvitationSelectionState.InitialSelection -> {
            InvitationSelectionState.InitialSelectionLoading(
                this.invitationExpireAtText
            )
        }
        is InvitationSelectionState.SelectedState -> InvitationSelectionState.SelectedStateLoading
        else -> null
    }

    private fun List<PersonData>.toMeetingRequestParticipants() =
        this.map { person ->
            MeetingRequestTargetParticipant(
                person.personId,
                person.firstName,
                person.lastName,
                person.imageUrl,
                true
            )
        }

    /**
     * A NOT_ALLOWED GraphQL error shows the NoAccess screen. Other GraphQL errors carry their
     * message, and any other throwable gives Error(null).
     */
    private fun Throwable.toErrorState(): MeetingViewState {
        return when {
            this is GraphQlException && this.code == "NOT_ALLOWED" -> {
                MeetingViewState.NoAccess
            }
            else -> MeetingViewState.Error((this as? GraphQlException)?.message)
        }
    }

    fun onGoingClicked() {
        // When isEnabled is true, the update is deferred to the conflict bottom sheet.
        // onAttendConfirmed performs the same update as going directly.
        val shouldShowDialog = meetingData.isEnabled
        if (shouldShowDialog) {
            showConflictDialog(true)
        } else {
            updateParticipationStatus(true)
        }
    }

    fun onJoinVideoClicked() {
        // Without time settings the click is ignored.
        val timeSettings = meetingData.timeSettings ?: return
        stateHolder.postValue(
            MeetingAction.AccessNewMeeting(
                timeSettings.eventId,
                timeSettings.id,
                initData.manageMeetingUrl
            )
        )
    }

    fun onMeetingRoomClicked() {
        val meetingCollection = meetingData.meetingsCollection
        stateHolder.postValue(
            MeetingAction.OpenMeetingDescriptionEditScreen(
                meetingCollection.id,
                meetingData.collectionName,
                meetingCollection.description
            )
        )
    }

    fun onMeetingRequestClicked() {
        val requestTarget = MeetingRequestTarget(
            meetingData.collectionName,
            meetingData.firstExhibitorName,
            meetingData.getPersonMeetings(true)
                .toMeetingRequestParticipants()
        )
        stateHolder.postValue(
            MeetingAction.OpenUpdateParticipantsDialog(
                requestTarget,
                meetingData.meetingsCollection.id
            )
        )
    }

    fun onCancelMeeting() {
        // Unlike a status change, a failed delete replaces the whole screen with an error state. A
        // successful one refetches, which posts Loading first.
        updateUserActionButton(HeaderAction.ShowLoader)
        viewModelScope.launch {
            try {
                meetingRepository.deleteMeeting(meetingData.meetingsCollection.id)
            } catch (deleteError: Throwable) {
                showErrorState(deleteError)
                return@launch
            }
            fetchMeetingDetails()
        }
    }

    fun onDismissClicked() {
        stateHolder.postValue(MeetingAction.ShowCancelMeetingConfirmationDialog)
    }

    fun onParticipantClicked(personId: String) {
        // Throws IllegalArgumentException if personId is not among the meeting's participants.
        val participant = requireNotNull(meetingData.findPersonMeeting(personId))
        stateHolder.postValue(
            MeetingAction.OpenMeetingStatusChangeBottomSheet(
                participant.personData.personId,
                participant.displayName,
                userStatusGenerator.mapStatus(participant.status),
                participant.personData.userId != null
            )
        )
    }

    /**
     * Failures here, and in sendMeetingFeedback, only show a snackbar, so the current screen stays
     * in place.
     */
    fun onConfirmMeetingNotHeldClicked() {
        viewModelScope.launch {
            try {
                meetingRepository.getMeetingStatus(initData.meetingId)
            } catch (throwable: Throwable) {
                emitErrorMessage(throwable)
                return@launch
            }.onMeetingDataUpdated()
        }
    }

    fun onNotGoingClicked() = updateParticipationStatus(false)

    fun onClearActions() {
        val viewState = getState()
        if (viewState !is MeetingViewState.Loaded) return
        val updatedViewState = viewState.copy(
            meetingItems = clearItemActions(viewState.meetingItems)
        )
        postStateWithDefaults(updatedViewState)
    }

    fun onExhibitorClicked(exhibitorId: String) {
        val exhibitor = meetingData.getExhibitorMeeting(exhibitorId)
        stateHolder.postValue(
            MeetingAction.OpenExhibitorDetails(
                exhibitor.id,
                eventId = meetingData.collectionName
            )
        )
    }

    fun onMessageClicked() {
        val meeting = meetingData.meetingsCollection
        // Throws IllegalArgumentException when the meeting has no discussion channel.
        val channelId = requireNotNull(meeting.discussionChannelId)

        stateHolder.postValue(
            MeetingAction.OpenDiscussion(channelId)
        )
    }

    fun onCopyIdClicked() {
        // Throws IllegalArgumentException when InitialData has no manageMeetingUrl.
        val url = requireNotNull(initData.manageMeetingUrl)
        stateHolder.postValue(
            MeetingAction.OpenUrl(url)
        )
    }

    fun onEditClicked() {
        val meeting = meetingData.meetingsCollection
        // Throws IllegalArgumentException when the meeting has no map view.
        val mapView = requireNotNull(meeting.mapEventView)

        stateHolder.postValue(
            MeetingAction.OpenMapWithFocusedLocation(
                mapDataConverter.convert(mapView),
                // The place carries no id of its own: the map looks it up by its name.
                meeting.meetingPlace.name.orEmpty(),
                meeting.eventId,
                PositioningProviderConverter.convert(mapView.positioningProvider)
            )
        )
    }

    fun onDialogDismissed() {
        // setValue, unlike the postValue calls elsewhere, must run on the main thread. It delivers
        // the action immediately.
        stateHolder.value = MeetingAction.OpenMeetingNotHeldConfirmationDialog
    }

    fun onRescheduleRequested() {
        // Without a current user no slot can be created, so the click is ignored.
        val currentUser = meetingData.currentUser ?: return
        val domainSlot = domainSlotToCommunicationSlotConverter.createSlot(meetingData.collectionName, currentUser)
        val requestTarget = MeetingRequestTarget(
            meetingData.collectionName,
            meetingData.firstExhibitorName,
            meetingData.getPersonMeetings(true).map {
                // The last flag of MeetingRequestTargetParticipant is left at its default here,
                // whereas toMeetingRequestParticipants passes true.
                MeetingRequestTargetParticipant(it.personId, it.firstName, it.lastName, it.imageUrl)
            }
        )
        val meetingRequestParams = MeetingRequestParams(
            domainSlot,
            null,
            requestTarget
        )
        val requestType = MeetingRequestType.Reschedule(
            meetingData.meetingsCollection.id
        )
        stateHolder.postValue(
            MeetingAction.RescheduleMeeting(
                meetingRequestParams,
                requestType,
                meetingData.collectionId
            )
        )
    }

    fun onRoundtableActionClick() {
        showProgressDialogFor(true)
        viewModelScope.launch {
            val result = try {
                joinRoundtableUseCase.joinRoundTable(initData.meetingId)
            } catch (throwable: Throwable) {
                stateHolder.postValue(
                    MeetingAction.ShowSnackbar(errorMessageProvider.getErrorMessage(throwable))
                )
                // On failure the progress dialog must be hidden here, because no new state
                // replaces it.
                showProgressDialogFor(false)
                return@launch
            }
            // The joined meeting is stored and rendered first, so the availability check below
            // evaluates the updated roundtable data.
            val data = meetingData.lastMeetingData.copy(meetingDataWithAgendaConflictStatus = result.meetingToUpdate)
            data.onMeetingFetched()
            if (getState().isRoundtableActionAvailable()) {
                stateHolder.postValue(
                    MeetingAction.OpenVideoRoundtableScreen(
                        result.videoConfig,
                        meetingData.collectionName
                    )
                )
            }
        }
    }

    fun onParticipantSelected(personId: String) {
        val participant = meetingData.getPersonMeeting(personId)
        stateHolder.postValue(MeetingAction.OpenUserDetails(participant))
    }

    fun sendMeetingFeedback(feedback: MeetingRating) {
        viewModelScope.launch {
            try {
                meetingRepository.rateMeeting(initData.meetingId, feedback.value)
            } catch (throwable: Throwable) {
                emitErrorMessage(throwable)
                return@launch
            }.onMeetingDataUpdated()
        }
    }

    fun onAttendConfirmed() = updateParticipationStatus(true)

    fun showConflictDialog(showConflictWithActionButtons: Boolean) {
        stateHolder.postValue(
            MeetingAction.ShowUserAgendaConflictBottomSheet(
                showConflictWithActionButtons,
                meetingData.collectionName,
                meetingData.meetingsCollection.id
            )
        )
    }

    data class InitialData(
        val meetingId: String,
        val manageMeetingUrl: String?
    )

    fun interface Factory {
        fun create(initData: InitialData): MeetingViewModel
    }
}
