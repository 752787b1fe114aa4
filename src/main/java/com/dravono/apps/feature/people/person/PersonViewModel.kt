/*
 * Drives a person profile screen by keeping the profile's card sections in a
 * PersonCardsState.Loaded state and rebuilding that list as data arrives or the user acts. setUp
 * must run before refresh or any other method that reads the lateinit basicInfo. refresh first
 * posts a placeholder built from basicInfo, then checks whether the profile is blocked, then
 * streams profile results. Each result replaces the cards and caches meeting data, connection
 * info, user id, edit state and share slug, which later handlers for slots, meetings,
 * qualification, notes and sharing read back. onInitialize subscribes to session bookmark changes
 * and to the qualification section flow, both of which patch cards in place. One-off navigation
 * and error messages go out through viewEvents, while lasting changes go through postState.
 */
package com.dravono.apps.feature.people.person

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.people.ExhibitorItem as ExhibitorQualifier
import app.people.ItemImage
import app.people.PersonStatusDetails
import app.people.User
import com.dravono.apps.core.data.model.session.SessionBookmarkState
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.NotificationCounter as NotificationRepository
import com.dravono.apps.core.data.SessionBookmarkStore as SessionBookmarkCommunicator
import com.dravono.apps.core.data.model.person.Person
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.data.model.session.SessionContextEditor
import com.dravono.apps.core.data.repository.MeetingRepository
import com.dravono.apps.core.data.repository.ContentRepository
import com.dravono.apps.core.data.repository.ContentRepository2
import com.dravono.apps.core.graphql.GraphQlException
import com.dravono.apps.core.ui.adapter.person.PersonRowEvent
import com.dravono.apps.core.ui.adapter.program.bookmark.BookmarkProgramUseCase
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkUseCase
import com.dravono.apps.core.ui.adapter.vh.meeting.BookedMeetingUseCase
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingStatus as MeetingStatusSection
import com.dravono.apps.core.ui.adapter.vh.meeting.ParticipantBookedMeeting
import com.dravono.apps.core.ui.adapter.vh.meeting.PastMeeting
import com.dravono.apps.core.ui.adapter.vh.meeting.shouldShowActionButton
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.base.Refreshable
import com.dravono.apps.core.ui.base.SupportHandlerWithErrorConversion as SupportHandler
import com.dravono.apps.core.ui.base.UiAction
import app.support.SupportCategory
import app.support.SupportRequest
import com.dravono.apps.core.ui.utils.getNullableEventId
import com.dravono.apps.feature.briledor.meet.SlotMapper as SlotConverter
import com.dravono.apps.feature.people.R
import com.dravono.apps.feature.people.edit.EditableProfile
import com.dravono.apps.feature.people.person.block.ProfileBlockRepository
import com.dravono.apps.feature.people.person.converters.MeetingToPastMeetingConverter
import eventinfo.EventUiMapper
import exhibitor.Exhibitor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlin.jvm.optionals.getOrNull
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxSingle
import livedata.SingleLiveEvent
import app.meeting.MeetingData
import app.meeting.MeetingRating
import appstate.AppStateManager
import download.DownloadManager2 as DownloadManagerFacade
import app.profile.ProfileMaskMapper
import app.program.list.Program
import app.survey.question.QualificationUiState
import app.share.ShareableUrlContent
import app.share.ShareUrlBuilder as ShareableProfileConverter
import app.share.UrlSlug
import meetings.MeetingSlot2
import mm.BookmarkScope
import timber.log.Timber
import javax.inject.Inject

/**
 * Most handlers reach the cards through requireSuccessState, so they assume a Loaded state is
 * already posted. In practice that means refresh has started.
 */
class PersonViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val cardsFacade: PersonProfileFacade,
    private val appStateManager: AppStateManager,
    private val personShowTracker: PersonShowTracker,
    private val bookmarkProgramUseCase: BookmarkProgramUseCase,
    private val userRepository: ContentRepository2,
    private val notificationRepository: NotificationRepository,
    private val bookmarkExhibitorUseCase: ExhibitorBookmarkUseCase,
    private val bookedMeetingUseCase: BookedMeetingUseCase,
    private val meetingRepository: MeetingRepository,
    private val meetingToPastMeetingConverter: MeetingToPastMeetingConverter,
    private val profileBlockRepository: ProfileBlockRepository,
    private val slotConverter: SlotConverter,
    private val maskConverter: ProfileMaskMapper,
    private val personRepository: ContentRepository,
    private val shareableContentConverter: ShareableProfileConverter,
    private val sessionContextEditor: SessionContextEditor,
    private val downloadManagerFacade: DownloadManagerFacade,
    private val stringResourceProvider: StringResourceProvider,
    private val sessionBookmarkCommunicator: SessionBookmarkCommunicator,
    private val eventDataToSimpleEventItemUiConverter: EventUiMapper,
    private val qualificationSectionManager: QualificationSectionManager,
    private val supportHandler: SupportHandler,
) : BaseViewModel<PersonCardsState>(baseDependencies), Refreshable {

    /**
     * Guards against overlapping loads. It is set before the chain starts and cleared in
     * doFinally, which Rx runs on completion, on error and on dispose alike.
     */
    private var refreshing = false
    /**
     * Reading this before setUp throws UninitializedPropertyAccessException. updateBasicInfo
     * replaces it with the name, job, company and image of each loaded profile's GeneralSection.
     */
    lateinit var basicInfo: User
        private set
    /**
     * Seeded from resolveUserId at the start of refresh, then overwritten by each loaded profile's
     * userId. Chat, availability and getUser return early while it is null.
     */
    var userId: String? = null
        private set
    var profileEditState: EditableProfile? = null
        private set
    /**
     * Read by onProfileLoadCompleted to start qualifiers, by the event selector, and by
     * onQualifyLeadSelected. While it is null, none of these does anything.
     */
    private var connectionInfoWithId: ConnectionInfo? = null
    /**
     * Several meeting handlers cast this with a plain `as` to a specific subtype. They throw
     * ClassCastException when it holds another subtype or is still null.
     */
    private var userMeetingData: UserMeetingData? = null
    /**
     * Kept so that onInitialize can dispose the previous bookmark subscription before adding a new
     * one.
     */
    private var connectionDisposable: Disposable? = null
    /**
     * Only the latest qualifier initialisation is kept alive; fetchQualifiers cancels any earlier
     * job first.
     */
    private var qualifyJob: Job? = null
    /**
     * Slug from the loaded profile. onShareSelected does nothing until a profile has supplied it.
     */
    private var shareableContent: UrlSlug? = null

    /**
     * Pushes one-off events such as navigation, dialogs and messages. viewEvents exposes it to the
     * screen as read-only LiveData.
     */
    private val events = SingleLiveEvent<PersonEvent>()
    val viewEvents: LiveData<PersonEvent> = events

    /**
     * Loads the profile in three stages: a placeholder from basicInfo, a block check, then the
     * facade's profile stream. A call made while a load is still running returns at once and
     * reloads nothing.
     */
    override fun refresh() {
        if (refreshing) return
        refreshing = true
        // Recomputed so the placeholder and any early handler see the id implied by the current
        // basicInfo variant.
        userId = resolveUserId()
        // The placeholder holds the GeneralSection built from basicInfo plus a BottomSection
        // loader, with isRefreshing true.
        postState(
            PersonCardsState.Loaded(
                cards = buildProfileItems(),
                isRefreshing = refreshing,
            )
        )
        // A blocked profile is not fetched at all.
        val observable = rxSingle {
            // rxSingle runs this suspend call as a Single. Both the signed-in user's id and the
            // profile's entity id are needed for the check.
            profileBlockRepository.isBlocked(userRepository.getCurrentUserId(), getEntityId())
        }.flatMapObservable<ProfileResult> { blocked ->
            if (blocked) {
                // Blocked is emitted once and the stream then completes. onProfileLoadCompleted
                // therefore still runs, with whatever connectionInfoWithId an earlier load left
                // behind.
                Observable.just<ProfileResult>(ProfileResult.Blocked)
            } else {
                // The facade's flow may emit several profiles. Each one is wrapped as Loaded and
                // replaces the whole card list in onProfileResult.
                cardsFacade.getPersonProfile(basicInfo).asObservable().map<ProfileResult> { ProfileResult.Loaded(it) }
            }
        }.doFinally { refreshing = false }
        // In Rx, onError and onComplete exclude each other. After an error, onProfileError clears
        // isRefreshing and no qualifiers are fetched.
        addDisposable(
            observable.subscribeBy(
                onError = { onProfileError(it) },
                onComplete = { onProfileLoadCompleted() },
                onNext = { onProfileResult(it) },
            )
        )
    }

    override fun onInitialize() {
        super.onInitialize()
        // Disposing and nulling first keeps at most one bookmark subscription alive when
        // onInitialize is called again.
        connectionDisposable?.dispose()
        connectionDisposable = null
        connectionDisposable = addDisposable(
            sessionBookmarkCommunicator.observeSessionBookmark().subscribeBy(onNext = { updateSessionBookmark(it) })
        )
        // The collection lives as long as viewModelScope. Each emitted section goes to
        // updateQualificationSection, which ignores it until a state exists.
        viewModelScope.launch {
            qualificationSectionManager.getStateFlow().collect { section ->
                updateQualificationSection(section)
            }
        }
    }

    /**
     * Must be called before refresh and before any handler, because nearly every method reads
     * basicInfo. It also sets the tracking context for the screen.
     */
    fun setUp(basicInfo: User) {
        this.basicInfo = basicInfo
        setScreenContext(basicInfo.toTrackingContext())
    }

    /**
     * The Boolean from checkPreconditions is discarded; this is called only for whatever
     * checkPreconditions does on its own.
     */
    fun checkActionRestriction() {
        checkPreconditions()
    }

    /**
     * Throws when state is Empty or otherwise not Loaded, for example after a blocked profile
     * posted Empty.
     */
    private fun requireSuccessState(): PersonCardsState.Loaded {
        return state as PersonCardsState.Loaded
    }

    /**
     * Only PersonItemWithDetails carries a status that can be NOT_CONNECTED. The other variants
     * always count as not "not connected".
     */
    private fun isNotConnected(basicInfo: User): Boolean {
        return when (basicInfo) {
            is User.PersonItemWithDetails -> basicInfo.status == PersonStatusDetails.NOT_CONNECTED
            is User.PersonSourceNone, is User.PersonSourceRemote -> false
        }
    }

    /**
     * Caches every field that later handlers read before posting the new cards. An action fired
     * from the new cards then sees matching meeting and connection data.
     */
    private fun onProfileSectionChanges(profile: PersonProfile) {
        val cards = profile.cards
        userMeetingData = profile.userMeetingData
        connectionInfoWithId = profile.connectionInfoWithId
        userId = profile.userId
        profileEditState = profile.editableProfile
        shareableContent = profile.slug
        // The first GeneralSection, if any, refreshes basicInfo so that names used in slot, chat
        // and export events follow the loaded profile.
        updateBasicInfo(cards.filterIsInstance<GeneralSection>().firstOrNull())

        // A fresh Loaded is posted, so any field not passed takes its constructor default. Cards
        // patched in by other handlers are lost unless profile.cards carries them again.
        postState(
            PersonCardsState.Loaded(
                cards = cards,
                isRefreshing = refreshing,
                displayMeetingFeedback = profile.displayMeetingFeedbackHint,
                showBlockMenu = profile.showBlockMenu,
            )
        )
    }

    private fun updateBasicInfo(section: GeneralSection?) {
        if (section == null) {
            return
        }
        basicInfo = basicInfo.withGeneralInfo(
            ItemImage(section.firstName, section.lastName, section.job, section.company, section.image)
        )
    }

    /**
     * Runs once the profile stream completes, including the Blocked case. Only a Loaded state gets
     * isRefreshing cleared, so the Empty state from a block is left as it is.
     */
    private fun onProfileLoadCompleted() {
        val currentState = state
        if (currentState is PersonCardsState.Loaded) {
            postState(currentState.copy(isRefreshing = false))
        }
        // Qualifiers are fetched once the profile stream completes, using the last connection info
        // it delivered.
        connectionInfoWithId?.let { fetchQualifiers(it) }
    }

    private fun onProfileResult(result: ProfileResult) {
        when (result) {
            ProfileResult.Blocked -> postState(PersonCardsState.Empty)
            is ProfileResult.Loaded -> onProfileSectionChanges(result.profile)
        }
    }

    /**
     * Acts only when the state is Loaded, which refresh normally guarantees by posting its
     * placeholder first. A GraphQL NOT_ALLOWED error replaces every card with a single error card.
     * Any other error keeps the cards but drops the BottomSection loader, so [General, Bottom]
     * becomes [General]. showBlockMenu is forced off in both cases.
     */
    private fun onProfileError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching profile")
        val errorMessage = errorMessageProvider.getErrorMessage(throwable)
        val currentState = state
        if (currentState is PersonCardsState.Loaded) {
            val cards = if (throwable is GraphQlException && throwable.code == "NOT_ALLOWED") {
                listOf<PersonSection>(
                    PersonCardErrorSection(
                        errorMessage,
                        stringResourceProvider.getString(R.string.people_profile_not_allowed)
                    )
                )
            } else {
                currentState.cards.filterNot { it is BottomSection }
            }
            postState(
                PersonCardsState.Loaded(
                    cards = cards,
                    isRefreshing = false,
                    errorMessage = errorMessage,
                    showBlockMenu = false,
                )
            )
        }
    }

    /**
     * Merges the manager's latest section into the cards without a reload. A null section removes
     * both the hint and the qualification card.
     */
    private fun updateQualificationSection(section: WellaLixSectionState?) {
        // The manager's first value (null) comes before the page has any cards to update.
        if (!isQualificationEnabled() || !hasState()) {
            return
        }
        // A hint is added only when the responses are Empty. Any other responses state, or no
        // section at all, removes an existing hint.
        val hintSection = if (section?.responsesState is QualificationUiState.Empty) QualifiersHintSection else null
        val cards = requireSuccessState().cards
        // The hint goes first, the qualification card last; both replace an existing one.
        val cardsWithHint: List<PersonSection> = if (hintSection != null) {
            if (cards.any { it is QualifiersHintSection }) {
                cards.map { if (it is QualifiersHintSection) hintSection else it }
            } else {
                cards.toMutableList().apply { add(0, hintSection) }
            }
        } else {
            cards.filterNot { it is QualifiersHintSection }
        }
        // The qualification card wraps the section itself and is replaced in place, so at most one
        // WellaLixSectionCard stays in the list.
        val wellaLixCard = section?.let { WellaLixSectionCard(it) }
        val newCards: List<PersonSection> = if (wellaLixCard != null) {
            if (cardsWithHint.any { it is WellaLixSectionCard }) {
                cardsWithHint.map { if (it is WellaLixSectionCard) wellaLixCard else it }
            } else {
                cardsWithHint.toMutableList().apply { add(wellaLixCard) }
            }
        } else {
            cardsWithHint.filterNot { it is WellaLixSectionCard }
        }
        // The final sortedBy decides positions by each card's order. Because sortedBy is stable,
        // the insert positions above only break ties. For example, with an Empty-responses section
        // and cards [General, Bottom], the list becomes [Hint, General, Bottom, WellaLix] before
        // sorting.
        postState(
            requireSuccessState().copy(
                cards = newCards.sortedBy { it.order }
            )
        )
    }

    /**
     * Initialises the qualification manager for this connection and the profile's event id.
     * Results come back through the state flow collected in onInitialize, not through this job.
     */
    private fun fetchQualifiers(connectionInfoWithId: ConnectionInfo) {
        cancelQualifyJob()
        qualifyJob = viewModelScope.launch {
            qualificationSectionManager.initialize(connectionInfoWithId, basicInfo.getEventId())
        }
    }

    private fun cancelQualifyJob() {
        qualifyJob?.cancel()
        qualifyJob = null
    }

    /**
     * Both meeting-data variants turn into a slot event with no preselected slot. Empty or null
     * yields null, so onBookMeetingSelected then posts nothing.
     */
    private fun buildMeetingSlotsEvent(meetingSlotsState: UserMeetingData?): PersonEvent.Slots? {
        return when (meetingSlotsState) {
            is UserMeetingData.UserMeetingDataWithCard -> {
                buildSlotEvent(
                    eventId = meetingSlotsState.eventId,
                    availableSlots = meetingSlotsState.slots,
                    evenPersonId = meetingSlotsState.eventPersonId,
                    selectedSlot = null
                )
            }
            is UserMeetingData.UserMeetingDataWithMeetings -> {
                buildSlotEvent(
                    eventId = meetingSlotsState.eventId,
                    availableSlots = meetingSlotsState.meetingSlots,
                    evenPersonId = meetingSlotsState.eventPersonId,
                    selectedSlot = null
                )
            }
            UserMeetingData.Empty, null -> null
        }
    }

    /**
     * nextSlot is built from the first available slot only. Slots [a, b] give nextSlot from a, and
     * an empty list gives null. selectedSlotUi is null unless a slot is passed in.
     */
    private fun buildSlotEvent(
        eventId: String,
        availableSlots: List<MeetingSlot2>,
        evenPersonId: String,
        selectedSlot: MeetingSlot2?
    ): PersonEvent.Slots {
        val fullName = basicInfo.data.displayName()
        val selectedSlotUi = selectedSlot?.let { slotConverter.createSlot(eventId, selectedSlot) }
        val nextSlot = availableSlots.firstOrNull()?.let { slotConverter.createSlot(eventId, it) }
        val personCard = buildPerson(evenPersonId)
        return PersonEvent.Slots(fullName, selectedSlotUi, nextSlot, eventId, personCard)
    }

    /**
     * The Person's id is the event-person id, not the user id. Its name and photo come from the
     * current basicInfo.
     */
    private fun buildPerson(eventPersonId: String): Person {
        return Person(
            id = eventPersonId,
            firstName = basicInfo.data.firstName,
            lastName = basicInfo.data.lastName,
            photoUrl = basicInfo.data.imageUrl
        )
    }

    /**
     * Returns when checkPreconditions reports true. The plain cast throws unless userMeetingData
     * holds WithCard data. An unknown slotId still posts a Slots event, with selectedSlot null.
     */
    fun onSlotSelected(slotId: String) {
        if (checkPreconditions()) {
            return
        }

        val slotsInfo = userMeetingData as UserMeetingData.UserMeetingDataWithCard
        val selectedSlot = slotsInfo.slots.firstOrNull { it.id == slotId }
        events.postValue(
            buildSlotEvent(
                eventId = slotsInfo.eventId,
                availableSlots = slotsInfo.slots,
                evenPersonId = slotsInfo.eventPersonId,
                selectedSlot = selectedSlot
            )
        )
    }

    /**
     * Posts the booking sheet event built from the cached meeting data, or nothing when there is
     * none.
     */
    fun onBookMeetingSelected() {
        if (checkPreconditions()) {
            return
        }
        val event = buildMeetingSlotsEvent(userMeetingData) ?: return
        events.postValue(event)
    }

    /**
     * Needs a userId. The event id may be null when the screen has no event.
     */
    fun onAvailabilitySelected() {
        if (checkPreconditions()) {
            return
        }
        val currentUserId = userId ?: return
        events.postValue(PersonEvent.OpenAvailability(currentUserId, eventIdOrNull))
    }

    /**
     * Because && short-circuits, checkPreconditions is only consulted once both the user id and
     * the person context are present. The chat's Person is attached only for
     * PersonItemWithDetails, the one variant with an event-person id.
     */
    fun onChatRequested(initVideo: Boolean = false) {
        val currentUserId = userId
        val context = basicInfo.getPersonContext()
        if (currentUserId != null && context != null && !checkPreconditions()) {
            val eventPersonId = getEventPersonId()
            events.postValue(
                PersonEvent.OpenChat(
                    basicInfo.data.firstName,
                    currentUserId,
                    context,
                    eventPersonId?.let { buildPerson(it) },
                    initVideo,
                )
            )
        }
    }

    fun onVCardExportSelected(vCardUrl: String) {
        exportVCard(vCardUrl)
    }

    /**
     * Marks the screen as loading, then deletes the connection. requireConnectionId runs inside
     * runCatching, so a detailed person without a userId goes to onDeleteContactError instead of
     * crashing. Success sets isDeleted for the screen to react to.
     */
    fun deleteConnection() {
        postState(requireSuccessState().copy(isLoading = true))
        viewModelScope.launch {
            runCatching {
                personRepository.deleteContent(requireConnectionId(basicInfo))
            }.onSuccess {
                postState(requireSuccessState().copy(isDeleted = true, isLoading = false))
            }.onFailure {
                onDeleteContactError(it)
            }
        }
    }

    /**
     * Clears the loading flag and shows the converted message, keeping the current cards.
     */
    private fun onDeleteContactError(throwable: Throwable) {
        Timber.d(throwable, "Error deleting contact!")
        val errorMessage = errorMessageProvider.getErrorMessage(throwable)
        postState(requireSuccessState().copy(isLoading = false, errorMessage = errorMessage))
    }

    /**
     * Builds a prefilled person report. Success needs no further step, an app-support URL is
     * forwarded as an action, and an error becomes a message event.
     */
    fun onReportUserSelected() {
        viewModelScope.launch {
            when (val result = supportHandler.openSupportWithPrefilledMessage(buildShareData())) {
                is UiAction.OpenAppSupportUrl -> events.postValue(PersonEvent.Action(result))
                is UiAction.Result.Error -> events.postValue(PersonEvent.ErrorMessage(result.message))
                is UiAction.Result.Success -> Unit
            }
        }
    }

    /**
     * After blocking, refresh reruns the block check, which posts the Empty state. If a refresh is
     * still running, that call returns without reloading.
     */
    fun onBlockUserSelected() {
        viewModelScope.launch {
            runCatching {
                profileBlockRepository.block(
                    userRepository.getCurrentUserId(),
                    getEntityId()
                )
            }.onSuccess {
                refresh()
            }.onFailure {
                logAndReportError(it, "Error blocking user")
            }
        }
    }

    /**
     * After unblocking, refresh reloads the profile, provided no other refresh is in progress.
     */
    fun onUnblockUserSelected() {
        viewModelScope.launch {
            runCatching {
                profileBlockRepository.unblock(
                    userRepository.getCurrentUserId(),
                    getEntityId()
                )
            }.onSuccess {
                refresh()
            }.onFailure {
                logAndReportError(it, "Error unblocking user")
            }
        }
    }

    /**
     * Restores the original card with isLoading false and attaches the error message, replacing
     * the loading copy by id.
     */
    private fun onCardActionError(throwable: Throwable, card: PersonInvitation) {
        Timber.d(throwable, "Error interacting with the request card!")
        val errorMessage = errorMessageProvider.getErrorMessage(throwable)
        updateCardsWithError(card.copy(isLoading = false), errorMessage)
    }

    /**
     * Without a notificationId nothing happens. The card is swapped for a loading copy, and on
     * completion that same copy is removed by equality, then the profile is reloaded to show the
     * new connection status.
     */
    fun acceptConnectionRequest(card: PersonInvitation) {
        val notificationId = card.notificationId ?: return
        val loadingCard = card.copy(isLoading = true)
        updateCardsWithError(loadingCard)
        val completable = notificationRepository.acceptRequest(notificationId).subscribeOn(schedulers.io())
        addDisposable(
            completable.subscribeBy(
                onError = { onCardActionError(it, card) },
                onComplete = {
                    removeCard(loadingCard)
                    refresh()
                },
            )
        )
    }

    /**
     * A card without a notificationId is just removed locally. Otherwise the reject call runs and
     * the loading copy is removed on success, with no reload.
     */
    fun declineConnectionRequest(card: PersonInvitation) {
        val notificationId = card.notificationId
        if (notificationId == null) {
            removeCard(card)
            return
        }
        val loadingCard = card.copy(isLoading = true)
        updateCardsWithError(loadingCard)
        val completable = notificationRepository.rejectRequest(notificationId).subscribeOn(schedulers.io())
        addDisposable(
            completable.subscribeBy(
                onError = { onCardActionError(it, card) },
                onComplete = { removeCard(loadingCard) },
            )
        )
    }

    fun onMeetingSelected(meetingId: String) {
        emitMeetingEvent(meetingId)
    }

    fun onMeetingCardSelected(meetingId: String) {
        emitMeetingEvent(meetingId)
    }

    /**
     * first throws NoSuchElementException when the meeting is not among the future meetings. A
     * meeting that can be rescheduled opens the action sheet with its button; any other is
     * accepted at once.
     */
    fun onMeetingActionSelected(meetingId: String) {
        val futureMeeting = (userMeetingData as UserMeetingData.UserMeetingDataWithMeetings)
            .futureMeetings
            .first { it.meetingData.id == meetingId }
        if (futureMeeting.meetingData.canReschedule) {
            postFutureMeetingAction(meetingId, showActionButton = true)
        } else {
            acceptMeeting(meetingId)
        }
    }

    /**
     * Whether the sheet shows the action button depends on the tapped status section.
     */
    fun onMeetingStatusSelected(meetingId: String, statusSection: MeetingStatusSection) {
        postFutureMeetingAction(meetingId, statusSection.shouldShowActionButton())
    }

    /**
     * Keeps the cards and only attaches the message. The throwable is passed to postState as well.
     */
    private fun onExhibitorToggleError(throwable: Throwable) {
        Timber.d(throwable, "Error toggling exhibitor update state")
        val errorMessage = errorMessageProvider.getErrorMessage(throwable)
        postState(requireSuccessState().copy(errorMessage = errorMessage), throwable)
    }

    /**
     * Each value the toggle flow emits is the updated exhibitor, swapped into the list as it
     * arrives.
     */
    fun toggleExhibitorBookmark(exhibitor: Exhibitor) {
        viewModelScope.launch {
            bookmarkExhibitorUseCase.toggle(exhibitor)
                .catch { onExhibitorToggleError(it) }
                .collect { replaceExhibitorInList(it) }
        }
    }

    /**
     * The items come from the last BravanoSection, and every BravanoSection card is then replaced
     * by the new section built from them.
     */
    private fun replaceExhibitorInList(exhibitor: Exhibitor) {
        // Returns without change when no BravanoSection exists. Items that are not Bravano
        // pass through untouched.
        val section = requireSuccessState().cards.filterIsInstance<BravanoSection>().lastOrNull() ?: return
        val items = section.wrapped.items.map {
            if (it is Exhibitor && it.id == exhibitor.id) exhibitor else it
        }
        val newSection = BravanoSection(section.wrapped.copy(items = items))
        updateState(
            requireSuccessState().copy(
                cards = requireSuccessState().cards.map { if (it is BravanoSection) newSection else it }
            )
        )
    }

    /**
     * onCompletion sits before catch, so it sees the upstream failure and the refresh runs only on
     * a clean finish. Cancellation also counts as a cause and skips the refresh. requireNotNull on
     * the organizer throws outside the flow, before anything is launched.
     */
    fun declineMeeting(meetingId: String) {
        val card = getMeetingCardFor(meetingId) ?: return
        val organizerId = requireNotNull(card.meetingData.meetingOrganizer).id
        bookedMeetingUseCase.declineMeeting(organizerId, card.participantBookedMeeting)
            .onCompletion { cause ->
                if (cause == null) {
                    onMeetingDeclined()
                }
            }
            .catch { logAndReportError(it, "Error declining meeting") }
            .onEach { replaceBookedMeeting(it) }
            .launchIn(viewModelScope)
    }

    private fun onMeetingDeclined() {
        refresh()
    }

    /**
     * Unlike declineMeeting, no reload follows. Only the booked-meeting card is replaced by each
     * emitted result.
     */
    fun acceptMeeting(meetingId: String) {
        val card = getMeetingCardFor(meetingId) ?: return
        val organizerId = requireNotNull(card.meetingData.meetingOrganizer).id
        bookedMeetingUseCase.acceptMeeting(organizerId, card.participantBookedMeeting)
            .catch { logAndReportError(it, "Error accepting meeting") }
            .onEach { replaceBookedMeeting(it) }
            .launchIn(viewModelScope)
    }

    /** Qualifying a lead needs a signed-in viewer: a guest has no connections to qualify. */
    private fun isQualificationEnabled(): Boolean = isLoggedIn()

    /**
     * Reads status on any User variant.
     */
    private fun isConnected(basicInfo: User): Boolean {
        return basicInfo.status == PersonStatusDetails.CONNECTED
    }

    /** A report names the reported person, under the current event when there is one. */
    private fun buildShareData(): SupportRequest {
        return SupportRequest(SupportCategory.Person(getEntityId()), eventIdOrNull)
    }

    /**
     * Hides the feedback hint only when it points at this meeting. The matching past meeting is
     * then replaced by a fresh conversion of the returned meeting data.
     */
    private fun onMeetingFeedbackSent(meetingData: MeetingData) {
        val requestFeedback = requireSuccessState().displayMeetingFeedback
        if (requestFeedback is MeetingVisibility.Visible && requestFeedback.meetingId == meetingData.id) {
            postState(
                requireSuccessState().copy(
                    displayMeetingFeedback = MeetingVisibility.Hidden,
                    errorMessage = null,
                )
            )
        }
        viewModelScope.launch {
            updatePastMeetings(meetingData.id) {
                meetingToPastMeetingConverter.convert(meetingData)
            }
        }
    }

    /**
     * Marks the past meeting's feedback as editable again so the screen can show the rating
     * controls.
     */
    fun onEditMeetingFeedback(meeting: PastMeeting) {
        val meetingId = meeting.id
        viewModelScope.launch {
            updatePastMeetings(meetingId) {
                it.copy(feedbackEditable = true)
            }
        }
    }

    /**
     * Visits every PastMeetingsSection that contains the meeting. It posts a new state per
     * matching section and picks out the section to replace by section id. Sections without the
     * meeting are skipped.
     */
    private suspend fun updatePastMeetings(
        meetingId: String,
        newPastMeetingCreator: suspend (PastMeeting) -> PastMeeting,
    ) {
        val sections = requireSuccessState().cards.filterIsInstance<PastMeetingsSection>()
        for (section in sections) {
            val pastMeeting = section.meetings.firstOrNull { it.id == meetingId } ?: continue
            val newPastMeeting = newPastMeetingCreator(pastMeeting)
            val newSection = section.copy(
                meetings = section.meetings.map { if (it.id == meetingId) newPastMeeting else it },
            )
            postState(
                requireSuccessState().copy(
                    cards = requireSuccessState().cards.map {
                        if (it is PastMeetingsSection && it.id == section.id) newSection else it
                    }
                )
            )
        }
    }

    /**
     * Hides the feedback hint and clears any error message; the cards are unchanged.
     */
    fun onMeetingFeedbackDismissed() {
        postState(
            requireSuccessState().copy(
                displayMeetingFeedback = MeetingVisibility.Hidden,
                errorMessage = null,
            )
        )
    }

    /**
     * When offline, an error message is shown and nothing is sent. Otherwise the rating's value is
     * sent, and the returned meeting data feeds onMeetingFeedbackSent.
     */
    fun sendMeetingFeedback(meetingId: String, rating: MeetingRating) {
        if (!appStateManager.isOnline()) {
            postState(requireSuccessState().copy(errorMessage = errorMessageProvider.getOfflineMessage()))
            return
        }
        viewModelScope.launch {
            runCatching {
                meetingRepository.rateMeeting(meetingId, rating.value)
            }.onSuccess {
                onMeetingFeedbackSent(it.meetingData)
            }.onFailure {
                onMeetingFeedbackError(it)
            }
        }
    }

    /**
     * Shares its offline check and result handling with sendMeetingFeedback, but the request is
     * getMeetingStatus for the meeting.
     */
    fun sendMeetingNotHeld(meetingId: String) {
        if (!appStateManager.isOnline()) {
            postState(requireSuccessState().copy(errorMessage = errorMessageProvider.getOfflineMessage()))
            return
        }
        viewModelScope.launch {
            runCatching {
                meetingRepository.getMeetingStatus(meetingId)
            }.onSuccess {
                onMeetingFeedbackSent(it.meetingData)
            }.onFailure {
                onMeetingFeedbackError(it)
            }
        }
    }

    /**
     * Feedback failures go out as a one-off message event, not as state, so the cards keep their
     * current error field.
     */
    private fun onMeetingFeedbackError(throwable: Throwable) {
        Timber.d(throwable, "Error sending meeting feedback!")
        val message = errorMessageProvider.getErrorMessage(throwable)
        events.postValue(PersonEvent.ErrorMessage(message))
    }

    /**
     * Matches the first program whose id equals the session id and whose event id equals the
     * scope's. A scope other than EventScope compares null, so it matches only programs whose
     * getNullableEventId() is also null. Does nothing before a Loaded state exists.
     */
    private fun updateSessionBookmark(sessionBookmarkState: SessionBookmarkState) {
        val currentState = state as? PersonCardsState.Loaded ?: return
        val programCard = currentState.cards
            .filterIsInstance<ProgramCardWrapper>()
            .map { it.wrapped.program }
            .flatten()
            .filterIsInstance<Program>()
            .firstOrNull {
                it.id == sessionBookmarkState.sessionId &&
                        (sessionBookmarkState.bookmarkScope as? BookmarkScope.EventScope)?.eventId ==
                        it.sessionContext.getNullableEventId()
            }
        if (programCard != null) {
            updateProgramInList(
                programCard.copy(
                    sessionContext = sessionContextEditor.withBookmark(sessionBookmarkState.isBookmarked, programCard.sessionContext)
                )
            )
        }
    }

    /**
     * Work runs on the io scheduler and results arrive on main. The agenda conflict event is
     * considered only for programs in an Event session context.
     */
    fun toggleProgramBookmark(program: Program) {
        val observable = bookmarkProgramUseCase.toggleBookmarkProgramWithConflictStatus(program)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
        addDisposable(
            observable.subscribeBy(
                onError = { logAndReportError(it, "Error bookmarking program") },
                onNext = { result ->
                    updateProgramInList(result.program)
                    val context = result.program.sessionContext
                    if (context is SessionContext.Event) {
                        emitAgendaConflictEvent(result.showUserAgendaConflicts, result.program.id, context.eventId)
                    }
                },
            )
        )
    }

    /**
     * Swaps the matching booked meeting in every BookedMeetingListCardWrapper. The new Loaded
     * keeps only the cards and showBlockMenu, so other fields take their defaults.
     */
    private fun replaceBookedMeeting(bookedMeeting: ParticipantBookedMeeting) {
        val cards = requireSuccessState().cards.map { card ->
            if (card is BookedMeetingListCardWrapper) {
                val meetings = card.wrapped.items.map {
                    if (it.meetingId == bookedMeeting.meetingId) bookedMeeting else it
                }
                BookedMeetingListCardWrapper(card.wrapped.copy(items = meetings.toImmutableList()))
            } else {
                card
            }
        }
        postState(PersonCardsState.Loaded(cards = cards, showBlockMenu = requireSuccessState().showBlockMenu))
    }

    private fun resolveEntityId(entity: User): String {
        return when (entity) {
            is User.PersonSourceNone -> entity.id
            is User.PersonItemWithDetails -> entity.id
            is User.PersonSourceRemote -> entity.id
        }
    }

    /**
     * For PersonItemWithDetails the connection is addressed by userId, and requireNotNull throws
     * IllegalArgumentException when it is missing. The other variants use their own id.
     */
    private fun requireConnectionId(entity: User): String {
        return when (entity) {
            is User.PersonSourceNone -> entity.id
            is User.PersonItemWithDetails -> requireNotNull(entity.userId)
            is User.PersonSourceRemote -> entity.id
        }
    }

    /**
     * Only detailed persons with a userId are tracked; other variants are ignored.
     */
    fun trackEntityOpened() {
        when (val info = basicInfo) {
            is User.PersonItemWithDetails -> {
                val eventUserId = info.userId ?: return
                personShowTracker.trackShow(info.personContext, eventUserId)
            }
            is User.PersonSourceNone, is User.PersonSourceRemote -> Unit
        }
    }

    /**
     * The prompt is cleared first so the selector closes. The manager then switches event, and its
     * new section arrives through the collected flow.
     */
    fun onQualifyEventChanged(eventId: String) {
        postState(requireSuccessState().copy(qualificationPrompt = null))
        viewModelScope.launch {
            qualificationSectionManager.onEventChanged(eventId)
        }
    }

    /**
     * Same pattern as the event change, but it focuses the manager on the chosen exhibitor.
     */
    fun onQualifyExhibitorChanged(exhibitorId: String) {
        postState(requireSuccessState().copy(qualificationPrompt = null))
        viewModelScope.launch {
            qualificationSectionManager.onExhibitorFocused(exhibitorId)
        }
    }

    fun onQualificationSelectorDismissed() {
        postState(requireSuccessState().copy(qualificationPrompt = null))
    }

    /**
     * Opens the event picker only when connection info exists and its events are WithEvents. Every
     * event is mapped to a UI model.
     */
    fun onQualifyEventSelectorClicked() {
        val connectionInfo = connectionInfoWithId
        if (connectionInfo != null) {
            val source = connectionInfo.connectionEvents
            if (source is PersonEventsState.EventsState.WithEvents) {
                val items = source.events.map { eventDataToSimpleEventItemUiConverter.toEventUiModel(it) }
                postState(
                    requireSuccessState().copy(
                        qualificationPrompt = QualificationSelection.OpenEventSelection(items.toImmutableList())
                    )
                )
            }
        }
    }

    /**
     * Nothing opens while the manager has no qualifiers. Each option becomes an item built from
     * the exhibitor's id, name and logo, with two null arguments in between.
     */
    fun onQualifyExhibitorSelectorClicked() {
        val exhibitorOptions = qualificationSectionManager.getQualifiers() ?: return
        val items = exhibitorOptions.map {
            ExhibitorQualifier(
                it.exhibitor.basic.id,
                it.exhibitor.basic.name,
                null,
                null,
                it.exhibitor.basic.logoUrl,
            )
        }
        postState(
            requireSuccessState().copy(
                qualificationPrompt = QualificationSelection.ExhibitorSelection(items.toImmutableList())
            )
        )
    }

    /**
     * Needs a connection id. A profile whose basicInfo has an event id qualifies against that
     * single event; otherwise EventSelection lets the user pick one. The event is set directly,
     * which LiveData allows only on the main thread.
     */
    fun onQualifyLeadSelected() {
        val connectionId = connectionInfoWithId?.connectionId ?: return
        val basicInfoEventId = basicInfo.getEventId()
        // A profile opened outside an event qualifies with PersonRowEvent.None.
        val source = if (basicInfoEventId != null) {
            PersonRowEvent.SingleEvent(basicInfoEventId)
        } else {
            PersonRowEvent.EventSelection
        }
        events.value = PersonEvent.QualifyLead(source, connectionId)
    }

    /**
     * requireNotNull throws IllegalArgumentException when the screen has no event id or basicInfo
     * yields no user id.
     */
    fun onNotesSelected() {
        val currentEventId = requireNotNull(eventIdOrNull)
        val entityId = getEntityId()
        val currentUserId = requireNotNull(resolveUserId())
        events.postValue(PersonEvent.OpenNotes(currentEventId, entityId, currentUserId))
    }

    /**
     * The share URL combines the loaded slug with basicInfo's id.
     */
    fun onShareSelected() {
        val content = shareableContent ?: return
        val url = shareableContentConverter.buildShareUrl(ShareableUrlContent.Person(content, basicInfo.id))
        events.value = PersonEvent.Share(url)
    }

    /**
     * Offline shows a message at once. Each call launches a new collection that keeps running in
     * viewModelScope. Every emitted user with a non-null mask posts a ShowProfileMask event, and
     * an empty Optional is skipped.
     */
    fun getUser() {
        if (!appStateManager.isOnline()) {
            events.postValue(PersonEvent.ErrorMessage(errorMessageProvider.getOfflineMessage()))
            return
        }
        val currentUserId = userId ?: return
        userRepository.observeUserProfile(currentUserId)
            .catch { onSelfUserError(it) }
            .onEach { optionalUser ->
                val user = optionalUser.getOrNull() ?: return@onEach
                val mask = maskConverter.toProfileMask(user)
                if (mask != null) {
                    events.value = PersonEvent.ShowProfileMask(mask)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Posts once for every ProgramCardWrapper that contains the program, replacing that card by id
     * with the updated copy.
     */
    private fun updateProgramInList(program: Program) {
        val programCards = requireSuccessState().cards.mapNotNull { it as? ProgramCardWrapper }
        if (programCards.isEmpty()) {
            return
        }
        for (programCard in programCards) {
            if (programCard.containsProgram(program.id)) {
                val updatedCard = programCard.withProgram(program)
                postState(
                    requireSuccessState().copy(
                        cards = requireSuccessState().cards.map {
                            if (it is ProgramCardWrapper && it.id == updatedCard.id) updatedCard else it
                        }
                    )
                )
            }
        }
    }

    /**
     * Builds the placeholder list from basicInfo alone. A CONNECTED status shows its icon and
     * description, while NOT_CONNECTED, SELF or a null status give (null, null). The BottomSection
     * loader is added unless displayLoader is false.
     */
    private fun buildProfileItems(displayLoader: Boolean = true): List<PersonSection> {
        resolveUserId()

        val status = basicInfo.status
        // Statuses without a badge show neither icon nor description.
        val (connectionStatusIcon, connectionStatusDesc) = status
            ?.takeIf { it !in arrayOf(PersonStatusDetails.NOT_CONNECTED, PersonStatusDetails.SELF) }
            ?.let { it.icon to it.desc }
            ?: (null to null)
        val section = GeneralSection(
            basicInfo.data.firstName,
            basicInfo.data.lastName,
            basicInfo.data.jobTitle,
            null,
            basicInfo.data.companyName,
            basicInfo.data.imageUrl,
            connectionStatusIcon,
            connectionStatusDesc,
            isConnected(basicInfo),
            isNotConnected(basicInfo),
        )
        val loading = if (displayLoader) BottomSection else null
        return listOfNotNull<PersonSection>(section, loading)
    }

    /**
     * Shows the converted error as a one-off message instead of changing state.
     */
    private fun onSelfUserError(throwable: Throwable) {
        Timber.d(throwable, "Error getting self user!")
        val errorMessage = errorMessageProvider.getErrorMessage(throwable)
        events.postValue(PersonEvent.ErrorMessage(errorMessage))
    }

    /**
     * Hands the vCard URL to the download manager, using the person's display name as the title.
     */
    private fun exportVCard(url: String) {
        downloadManagerFacade.download(url, basicInfo.data.displayName(), "export")
    }

    private fun emitMeetingEvent(meetingId: String) {
        val meetingData = findMeeting(meetingId)
        events.postValue((PersonEvent.OpenMeeting(meetingData.id, meetingData.eventId)))
    }

    /**
     * Looks only in the future meetings. Throws ClassCastException for other meeting data and
     * NoSuchElementException for an unknown id.
     */
    private fun findMeeting(meetingId: String): MeetingData {
        return (userMeetingData as UserMeetingData.UserMeetingDataWithMeetings)
            .futureMeetings
            .first { it.meetingData.id == meetingId }
            .meetingData
    }

    /**
     * The cast throws for other meeting data, but an unknown meeting id just returns without an
     * event.
     */
    private fun postFutureMeetingAction(meetingId: String, showActionButton: Boolean) {
        val futureMeetings = userMeetingData as UserMeetingData.UserMeetingDataWithMeetings
        val futureMeeting = futureMeetings.futureMeetings.firstOrNull { it.meetingData.id == meetingId } ?: return
        events.postValue(
            PersonEvent.FutureMeetingAction(
                showActionButton,
                futureMeeting.meetingData.id,
                futureMeeting.meetingData.eventId
            )
        )
    }

    /**
     * Pairs the meeting data with its booked-meeting row. findMeeting throws when the meeting is
     * missing, and the result is null when no booked-meeting card holds it.
     */
    private fun getMeetingCardFor(meetingId: String): ParticipantType? {
        val meetingData = findMeeting(meetingId)
        val bookedMeeting = requireSuccessState().cards
            .filterIsInstance<BookedMeetingListCardWrapper>()
            .flatMap { it.wrapped.items }
            .firstOrNull { it.meetingId == meetingId }
        return bookedMeeting?.let { ParticipantType(meetingData, it) }
    }

    /**
     * Replaces the invitation with the same id and posts a fresh Loaded. Omitting errorMessage
     * clears any shown error, and fields other than cards and showBlockMenu reset to defaults.
     */
    private fun updateCardsWithError(connectionCard: PersonInvitation, errorMessage: String? = null) {
        val newCards = requireSuccessState().cards.map {
            if (it is PersonInvitation && it.id == connectionCard.id) connectionCard else it
        }
        postState(
            PersonCardsState.Loaded(
                cards = newCards,
                errorMessage = errorMessage,
                showBlockMenu = requireSuccessState().showBlockMenu,
            )
        )
    }

    /**
     * Removes by equality, so the card passed in must equal the one currently in the list,
     * including its isLoading flag.
     */
    private fun removeCard(card: PersonSection) {
        val newCards = requireSuccessState().cards.filter { it != card }
        postState(PersonCardsState.Loaded(cards = newCards, showBlockMenu = requireSuccessState().showBlockMenu))
    }

    /**
     * Opens the session only when the bookmark result asks for its conflicts to be shown.
     */
    private fun emitAgendaConflictEvent(
        showUserAgendaConflicts: Boolean,
        sessionId: String,
        eventId: String,
    ) {
        if (showUserAgendaConflicts) {
            events.postValue(PersonEvent.OpenSession(eventId, sessionId))
        }
    }

    /**
     * A message event is posted only when handleThrowable returns false for the error.
     */
    private fun logAndReportError(throwable: Throwable, logMessage: String) {
        Timber.d(throwable, logMessage)
        if (!handleThrowable(throwable)) {
            events.postValue(PersonEvent.ErrorMessage(errorMessageProvider.getErrorMessage(throwable)))
        }
    }

    /**
     * Only PersonItemWithDetails may lack a user id; PersonSourceRemote uses its own id, and
     * PersonSourceNone always gives null.
     */
    private fun resolveUserId(): String? {
        return when (val info = basicInfo) {
            is User.PersonItemWithDetails -> info.userId
            is User.PersonSourceRemote -> info.id
            is User.PersonSourceNone -> null
        }
    }

    /**
     * Only PersonItemWithDetails has an event-person id, which is what slots and chat need for
     * buildPerson.
     */
    private fun getEventPersonId(): String? {
        return when (val info = basicInfo) {
            is User.PersonItemWithDetails -> info.id
            is User.PersonSourceNone, is User.PersonSourceRemote -> null
        }
    }

    private fun getEntityId(): String {
        return resolveEntityId(basicInfo)
    }
}
