/*
 * Runs an exhibitor detail screen. initialize stores the init data, posts a first state holding
 * only the init section, and subscribes to the product, exhibitor and session bookmark streams,
 * each of which patches matching items in the current sections. refresh, which execute also calls,
 * cancels any running load, appends a progress section, then collects the exhibitor flow. Each
 * emission regenerates all sections, and a one-shot auto bookmark runs when the flow completes.
 * User actions either emit one-shot ExhibitorEvents or toggle bookmarks and meeting answers, then
 * swap the changed item into the section list. initialize must run before anything else, because
 * initData and exhibitorCarouselContext are lateinit.
 */
package com.dravono.apps.feature.bravano.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.SessionBookmarkStore as SessionBookmarkCommunicator
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.data.model.session.SessionContextEditor
import com.dravono.apps.core.data.model.timezone.GetCurrentTimezoneSettingUseCase
import com.dravono.apps.core.data.model.timezone.TimezoneSetting
import com.dravono.apps.core.data.repository.ExhibitorRepository
import com.dravono.apps.core.ui.adapter.program.bookmark.BookmarkProgramUseCase
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkCommunicator
import com.dravono.apps.core.ui.adapter.vh.exhibitor.ExhibitorBookmarkUseCase
import com.dravono.apps.core.ui.adapter.vh.meeting.BookedMeetingUseCase
import com.dravono.apps.core.ui.adapter.vh.meeting.ParticipantBookedMeeting
import com.dravono.apps.core.ui.adapter.vh.product.ProductBookmarkCommunicator
import com.dravono.apps.core.ui.adapter.vh.product.ProductBookmarkUseCase
import com.dravono.apps.core.ui.base.ActionCallback
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.requireEventId
import com.dravono.apps.core.ui.utils.toTargetContext
import com.dravono.apps.feature.bravano.ExhibitorLocationNavigationManager
import com.dravono.apps.feature.bravano.details.model.InfoSection
import com.dravono.apps.feature.bravano.details.model.LinkedBravanoSection
import com.dravono.apps.feature.bravano.details.model.LoadingSection
import com.dravono.apps.feature.bravano.details.model.MeetingsSection
import com.dravono.apps.feature.bravano.details.model.ProductSection
import com.dravono.apps.feature.bravano.details.model.ProgramSection
import com.dravono.apps.feature.bravano.details.model.ProgressSection
import com.dravono.apps.feature.bravano.details.model.SectionItem
import com.dravono.apps.feature.bravano.details.sections.ExhibitorSectionGenerator
import com.dravono.apps.feature.briledor.meet.SlotMapper
import exhibitor.BookmarkContext
import app.exhibitor.SessionState as ExhibitorBookmarkState
import app.exhibitor.ExhibitorContext
import app.exhibitor.Exhibitor as ExhibitorDetail
import exhibitordata.ExhibitorData
import floorplan.MapLocation
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.collections.immutable.toImmutableList
import java.time.ZoneId
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import exhibitor.BookmarkUpdater as ExhibitorContextEditor
import exhibitor.Exhibitor as LinkedExhibitor
import exhibitor.BookmarkFilter as LinkedExhibitorBookmarkMatcher
import javax.inject.Inject
import livedata.SingleLiveEvent
import timber.log.Timber
import app.meeting.MeetingDataWithAgendaConflictStatus
import app.product.list.Product
import products.model.ToggleBookmarkResult as ProductBookmarkState
import product.BookmarkMatcher as ProductBookmarkMatcher
import product.ProductContextUpdater
import app.program.list.Program
import app.content.api.ExhibitorActions
import com.dravono.apps.core.data.model.session.SessionBookmarkState
import app.share.ShareUrlBuilder
import app.share.ShareableUrlContent as ShareableContent
import app.share.UrlSlug as ShareableType
import meetings.MeetingSlot

/**
 * As an ActionCallback, its execute override reloads the screen. State is always an
 * ExhibitorViewState, which is replaced or copied whole on each change and never mutated in place.
 */
class ExhibitorViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val bookmarkProductUseCase: ProductBookmarkUseCase,
    private val bookmarkProgramUseCase: BookmarkProgramUseCase,
    private val bookedMeetingUseCase: BookedMeetingUseCase,
    private val bookmarkExhibitorUseCase: ExhibitorBookmarkUseCase,
    private val sectionGenerator: ExhibitorSectionGenerator,
    private val watchExhibitorRtmRepository: ExhibitorActions,
    private val exhibitorRepository: ExhibitorRepository,
    private val exhibitorBookmarkCommunicator: ExhibitorBookmarkCommunicator,
    private val productBookmarkCommunicator: ProductBookmarkCommunicator,
    private val slotConverter: SlotMapper,
    private val getCurrentTimezoneSettingUseCase: GetCurrentTimezoneSettingUseCase,
    private val preferencesManager: PreferencesManager,
    private val analyticsUsecase: EventAnalytics,
    private val exhibitorContextEditor: ExhibitorContextEditor,
    private val productContextEditor: ProductContextUpdater,
    private val shareableContentConverter: ShareUrlBuilder,
    private val sessionContextEditor: SessionContextEditor,
    private val sessionBookmarkCommunicator: SessionBookmarkCommunicator,
    private val exhibitorLocationNavigationManger: ExhibitorLocationNavigationManager
) : BaseViewModel<ExhibitorViewState>(baseDependencies), ActionCallback {

    /**
     * This is a val initialised to false, so it reads false for the whole life of the instance.
     */
    val loadingOverlayShown: Boolean = false

    /**
     * Starts as the init section's name, or null when there is no section, and is replaced by the
     * loaded detail's name in setExhibitor. Events read it through orEmpty, so a null name reaches
     * them as an empty string.
     */
    private var exhibitorName: String? = null
    /**
     * Set once in initialize. It picks which repository flow observeExhibitor collects, and the
     * BookmarkContext used for this screen's own exhibitor.
     */
    lateinit var exhibitorCarouselContext: ExhibitorCarouselContext
    /**
     * Stays null until the exhibitor flow first emits. The hint check, sharing, auto bookmark and
     * every requireWithEventDetail caller read it.
     */
    private var exhibitorDetail: ExhibitorDetail? = null
    /**
     * refresh cancels the previous job before launching a new one, so at most one exhibitor
     * collection runs at a time.
     */
    private var refreshJob: Job? = null
    private lateinit var initData: ExhibitorInitData
    /**
     * Copied from the init data and cleared the first time the exhibitor flow completes, so at
     * most one auto bookmark happens per initialize.
     */
    private var shouldAutoBookmark = false

    /**
     * Main-thread paths write events with value; applyBookmarkState and shareExhibitor use
     * postValue.
     */
    private val mutableEvents = SingleLiveEvent<ExhibitorEvent>()
    val events: LiveData<ExhibitorEvent> = mutableEvents

    /**
     * These are the loaded event exhibitor's slots, or empty before load or for a standalone
     * exhibitor. emitSlotSelection reads first(), so it needs at least one slot.
     */
    private var timeSlots: List<MeetingSlot> = emptyList()

    /**
     * A safe cast followed by requireNotNull, so it throws IllegalArgumentException both before
     * the first load and when the detail is a StandaloneExhibitor.
     */
    private val requireWithEventDetail: ExhibitorDetail.EventExhibitor
        get() = requireNotNull(exhibitorDetail as? ExhibitorDetail.EventExhibitor)

    /**
     * The screen context is set before the fields, and the fields before postState, because
     * shouldShowExhibitorHint reads initData. listOfNotNull leaves the first state with no
     * sections when the init data has no section.
     */
    fun initialize(initData: ExhibitorInitData) {
        setScreenContext(initData.context.toScreenContext())
        this.initData = initData
        exhibitorCarouselContext = initData.context
        shouldAutoBookmark = initData.exhibitorDetail.isAutoBookmark
        exhibitorName = initData.section?.name
        // exhibitorDetail is still null here, so shouldShowExhibitorHint returns false. The hint
        // can only appear once an event exhibitor has loaded.
        postState(
            ExhibitorViewState(
                ExhibitorData(initData.exhibitorId, eventIdOrNull, exhibitorName, listOfNotNull(initData.section)),
                showHint = shouldShowExhibitorHint()
            )
        )
        // The stream is subscribed on io and observed on ui, so onProductBookmarkState reads and
        // updates state on the main thread.
        addDisposable(
            productBookmarkCommunicator.observe()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeBy(onNext = ::onProductBookmarkState)
        )
        // These are bookmark changes made elsewhere. They are applied with autoBookmark false, so
        // they never emit the Bookmark event. Stream errors only set the error message.
        addDisposable(
            exhibitorBookmarkCommunicator.observe()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeBy(
                    onError = ::onToggleError,
                    onNext = { applyBookmarkState(it, false) }
                )
        )
        // There is no scheduler switch here, so onSessionBookmarkState runs on whichever thread
        // the store emits on.
        addDisposable(sessionBookmarkCommunicator.observeSessionBookmark().subscribeBy(onNext = ::onSessionBookmarkState))
    }

    /** The base calls it when the page's event or the user's session changed. */
    override fun execute() = refresh()

    fun refresh() {
        refreshJob?.cancel()
        // For example, [Info, Program] becomes [Info, Program, Progress]. When a LoadingSection is
        // already present, the list stays as it is.
        val currentSections = sections()
        // Append the progress section unless a loading section is already shown
        val progressSection = if (currentSections.any { it is LoadingSection }) null else ProgressSection
        val sections = currentSections + listOfNotNull(progressSection)
        updateState(
            ExhibitorViewState(
                currentState.data.copy(sections = sections),
                isLoading = true,
                showHint = shouldShowExhibitorHint()
            )
        )
        refreshJob = viewModelScope.launch {
            runCatching {
                // With no event id, the zone falls back to the device's default zone, built as
                // TimezoneSetting(systemDefault, true).
                val timezoneSetting = eventIdOrNull?.let { getCurrentTimezoneSettingUseCase.execute(it) } ?: TimezoneSetting(ZoneId.systemDefault(), true)
                // onCompletion runs on normal completion, on failure and on cancellation. A
                // refresh that cancels this job therefore still calls autoBookmarkIfPending; the
                // cleared flag keeps it from toggling twice.
                observeExhibitor(exhibitorCarouselContext)
                    .onCompletion { autoBookmarkIfPending() }
                    .collect { onExhibitor(it, timezoneSetting) }
            }.onFailure { if (it !is CancellationException) onFetchError(it) }
        }
    }

    /**
     * Each emission replaces every section with freshly generated ones. That drops the progress
     * section and any patches made locally since the last emission.
     */
    private suspend fun onExhibitor(
        exhibitor: ExhibitorDetail,
        timezoneSetting: TimezoneSetting
    ) {
        // Called before the sections are built, so exhibitorName and the hint check below already
        // see the new detail.
        setExhibitor(exhibitor)
        val sections = sectionGenerator.generate(exhibitor, timezoneSetting)

        val exhibitorData = ExhibitorData(
            initData.exhibitorId,
            eventIdOrNull,
            exhibitorName,
            sections
        )
        updateState(ExhibitorViewState(exhibitorData, showHint = shouldShowExhibitorHint()))
    }

    private fun setExhibitor(exhibitor: ExhibitorDetail) {
        exhibitorName = exhibitor.info.name
        // Community bravano have no bookable slots, so slot selection sees an empty list.
        timeSlots = when (exhibitor) {
            is ExhibitorDetail.EventExhibitor -> exhibitor.timeSlots
            is ExhibitorDetail.StandaloneExhibitor -> emptyList()
        }
        exhibitorDetail = exhibitor
    }

    private fun onFetchError(throwable: Throwable) {
        Timber.e(throwable, "Error fetching exhibitor data!")
        // The error state keeps the sections shown so far, minus the progress one, so a failed
        // refresh leaves the earlier content visible.
        val errorMessage = errorMapper().getErrorMessage(throwable)

        // Make sure to remove the progress section in case of error
        val data = currentState.data.copy(sections = filterSections(ProgressSection::class.java))
        updateState(ExhibitorViewState(data, false, errorMessage, shouldShowExhibitorHint()))
    }

    /**
     * Compares exact runtime classes with javaClass, so subclasses of a listed type are kept. The
     * filters chain lazily over one sequence; for example, filtering ProgressSection out of [Info,
     * Progress] leaves [Info].
     */
    private fun filterSections(vararg toFilterOut: Class<*>): List<SectionItem> {
        var sequence = currentState.data.sections.asSequence()
        for (type in toFilterOut) {
            sequence = sequence.filter { it.javaClass != type }
        }
        return sequence.toList()
    }

    /**
     * The Community branch keys on communityId and the Event branch on eventId. filterNotNull
     * drops null emissions, so onExhibitor only ever receives a loaded detail.
     */
    private fun observeExhibitor(exhibitorCarouselContext: ExhibitorCarouselContext): Flow<ExhibitorDetail> =
        when (exhibitorCarouselContext) {
            is ExhibitorCarouselContext.Community -> exhibitorRepository.observeMeetingSlots(
                initData.exhibitorId,
                exhibitorCarouselContext.communityId
            )
            is ExhibitorCarouselContext.Event -> exhibitorRepository.observeMeetingSlotsForEvent(
                initData.exhibitorId,
                exhibitorCarouselContext.eventId,
                2
            )
        }.filterNotNull()

    /**
     * One-shot: the flag is cleared before toggling so a later completion cannot toggle again. It
     * only bookmarks a loaded, not yet bookmarked event exhibitor; Loading, Hidden or already
     * bookmarked states and community bravano are left alone.
     */
    private fun autoBookmarkIfPending() {
        if (shouldAutoBookmark) {
            shouldAutoBookmark = false
            when (val exhibitor = exhibitorDetail) {
                is ExhibitorDetail.EventExhibitor -> {
                    if (exhibitor.eventInfo.bookmark == Bookmark.BookmarkState.Bookmarked(false)) {
                        // Passing true makes applyBookmarkState post the Bookmark event carrying
                        // the exhibitor name. This call also marks the hint as shown.
                        toggleCurrentExhibitorBookmark(true)
                    }
                }
                is ExhibitorDetail.StandaloneExhibitor, null -> Unit
            }
        }
    }

    ///////////////////
    // UI Interaction
    ///////////////////

    fun startWatchingExhibitor() {
        // Uses only initData, so it works before the detail loads. stopWatchingExhibitor undoes it
        // with the same id.
        watchExhibitorRtmRepository.favoriteExhibitor(initData.exhibitorId)
    }

    fun stopWatchingExhibitor() {
        watchExhibitorRtmRepository.unfavoriteExhibitor(initData.exhibitorId)
    }

    /**
     * Needs a loaded event exhibitor, because the event id comes from the detail rather than from
     * initData.
     */
    fun trackInformationView(informationId: String) {
        val exhibitorEventId = requireWithEventDetail.eventId
        analyticsUsecase.trackInformationView(
            informationId,
            initData.exhibitorId,
            exhibitorEventId
        )
    }

    fun trackInformationClick(informationId: String) {
        val exhibitorEventId = requireWithEventDetail.eventId
        analyticsUsecase.trackInformationClick(
            informationId,
            initData.exhibitorId,
            exhibitorEventId
        )
    }

    /**
     * Built entirely from init data, so it can run before anything has loaded.
     */
    fun trackRedirection() {
        analyticsUsecase.trackRedirection(
            initData.context,
            initData.exhibitorId,
            initData.exhibitorDetail.redirectionSource
        )
    }

    /**
     * Passes the detail as it is, which is null before the first emission.
     */
    fun trackDocumentOpen(documentId: String) {
        analyticsUsecase.trackDocumentOpen(
            exhibitorDetail,
            documentId
        )
    }

    /**
     * An unknown id yields a null slot, so the event matches the one clearSlotSelection sends.
     */
    fun selectSlotById(id: String) {
        val slot = timeSlots.firstOrNull { it.id == id }
        emitSlotSelection(slot)
    }

    fun clearSlotSelection() {
        emitSlotSelection(null)
    }

    private fun emitSlotSelection(selectedSlot: MeetingSlot?) {
        // When checkPreconditions returns true, no event is emitted.
        if (checkPreconditions()) return
        val exhibitorEventId = requireWithEventDetail.eventId
        // The fourth field is always the first slot, whatever is selected. With slots [a, b] and b
        // selected, the event carries b and a. Throws when the detail is not an event exhibitor or
        // has no slots.
        mutableEvents.value = ExhibitorEvent.SlotSelection(
            exhibitorName.orEmpty(),
            selectedSlot?.let { slotConverter.createSlot(exhibitorEventId, it) },
            slotConverter.createSlot(exhibitorEventId, timeSlots.first()),
            exhibitorEventId,
            initData.exhibitorId
        )
    }

    /**
     * displayMeetingDetail and openMeetingDetail both lead to the same MeetingDetail event.
     */
    fun displayMeetingDetail(meetingId: String) {
        emitMeetingDetail(meetingId)
    }

    fun openMeetingDetail(meetingId: String) {
        emitMeetingDetail(meetingId)
    }

    fun openExhibitorLocation() {
        // This cast is unchecked, so it throws when the detail is null or standalone. first() also
        // needs at least one location.
        val exhibitor = exhibitorDetail as ExhibitorDetail.EventExhibitor
        val plan = exhibitor.eventInfo.plan
        val location = exhibitor.eventInfo.locations.first()
        val mapId = location.externalLocationUrl
        // An external location url wins and becomes a link. Without one, the floor plan is used,
        // and when there is no plan either, nothing is emitted.
        val event = if (mapId != null) {
            ExhibitorEvent.Link(exhibitorLocationNavigationManger.buildLink(exhibitor.info.name, mapId))
        } else {
            if (plan == null) return
            ExhibitorEvent.Plan(plan, initData.exhibitorId, location.id, requireWithEventDetail.eventId)
        }
        mutableEvents.value = event
    }

    fun emitExhibitorDetails() {
        val exhibitorWithEventDetail = requireWithEventDetail
        // Every location of the event is passed on as a MapLocation holding its id, name and
        // external url. The plan is passed through even when it is null.
        mutableEvents.value = ExhibitorEvent.Details(
            exhibitorWithEventDetail.eventInfo.plan,
            initData.exhibitorId,
            exhibitorWithEventDetail.info.name,
            exhibitorWithEventDetail.eventId,
            exhibitorWithEventDetail.eventInfo.locations.map { MapLocation(it.id, it.name, it.externalLocationUrl) }
        )
    }

    /**
     * When the meeting is missing from the sections, nothing happens. findMeetingItem still throws
     * first if the detail's meetings lack the id. A conflict opens the action sheet with buttons;
     * otherwise the meeting is accepted right away.
     */
    fun handleMeetingClick(meetingId: String) {
        val meetingEntry = findMeetingWithSlot(meetingId) ?: return

        if (meetingEntry.meeting.hasUserAgendaConflicts) {
            emitMeetingActions(meetingId, true)
        } else {
            acceptMeeting(meetingId)
        }
    }

    fun onHintDismissed() {
        markHintShown()
    }

    /**
     * requireNotNull throws when the user is not a participant. Every emitted meeting replaces its
     * row, and errors only set the error message.
     */
    fun acceptMeeting(meetingId: String) {
        val meetingEntry = findMeetingWithSlot(meetingId) ?: return
        val participantId = requireNotNull(meetingEntry.meeting.meetingData.userParticipant).id

        bookedMeetingUseCase.acceptMeeting(participantId, meetingEntry.bookedMeeting)
            .catch { onToggleError(it) }
            .onEach(::replaceMeeting)
            .launchIn(viewModelScope)
    }

    fun declineMeeting(meetingId: String) {
        val meetingEntry = findMeetingWithSlot(meetingId) ?: return
        val participantId = requireNotNull(meetingEntry.meeting.meetingData.userParticipant).id

        // onCompletion sits before catch, so it sees the upstream failure as a non-null cause. The
        // meeting is removed, and the page refreshed, only when the decline succeeds.
        bookedMeetingUseCase.declineMeeting(participantId, meetingEntry.bookedMeeting)
            .onCompletion { cause ->
                if (cause == null) {
                    removeMeetingFromSections(meetingId)
                }
            }
            .catch { onToggleError(it) }
            .onEach(::replaceMeeting)
            .launchIn(viewModelScope)
    }

    /**
     * For example, a section holding [m1, m2] keeps [m2] when m1 is removed, while a section
     * holding only [m1] is dropped from the list.
     */
    private fun removeMeetingFromSections(meetingId: String) {
        val sections = currentState.data.sections.mapNotNull { section ->
            if (section is MeetingsSection) {
                // Check if the meetings list becomes empty after removal
                val updatedMeetings = section.data.items.filter { it.meetingId != meetingId }
                if (updatedMeetings.isEmpty()) {
                    // Remove the section if no meeting is left
                    null
                } else {
                    MeetingsSection(section.data.copy(items = updatedMeetings.toImmutableList()))
                }
            } else {
                section
            }
        }

        postState(
            ExhibitorViewState(
                currentState.data.copy(sections = sections),
                showHint = shouldShowExhibitorHint()
            )
        )
        // Reloads from the repository after the local removal, so the regenerated sections replace
        // this edited list.
        refresh()
    }

    /**
     * Keeps the sections and loading flag as they are and only sets the error message.
     */
    private fun onToggleError(throwable: Throwable) {
        Timber.e(throwable)
        val errorMessage = errorMapper().getErrorMessage(throwable)
        postState(currentState.copy(errorMessage = errorMessage))
    }

    private fun onAttendSessionError(throwable: Throwable) {
        Timber.e(throwable, "Error attending session!")
        val errorMessage = errorMapper().getErrorMessage(throwable)
        // Unlike onToggleError, this passes the throwable on to postEventError along with the new
        // state.
        postEventError(currentState.copy(errorMessage = errorMessage), throwable)
    }

    private fun sections(): List<SectionItem> = currentState.data.sections

    /**
     * The info section's id is compared with the exhibitor id, so only this screen's exhibitor can
     * match.
     */
    private fun findInfoSection(exhibitorId: String): InfoSection? =
        sections().filterIsInstance<InfoSection>()
            .firstOrNull { it.id == exhibitorId }

    private fun findLinkedExhibitor(exhibitorId: String, section: LinkedBravanoSection): LinkedExhibitor? =
        section.data.items.filterIsInstance<LinkedExhibitor>()
            .firstOrNull { it.id == exhibitorId }

    fun emitExhibitorNavigation() {
        // The event id comes from the init data, not from eventIdOrNull.
        mutableEvents.value = ExhibitorEvent.Navigation(
            exhibitorCarouselContext,
            initData.exhibitorId,
            initData.eventId
        )
    }

    fun emitExhibitorAction() {
        if (checkPreconditions()) return
        // Guarded by checkPreconditions, the same as the slot and bookmark actions.
        mutableEvents.value = ExhibitorEvent.Action(initData.exhibitorId, eventIdOrNull, exhibitorName)
    }

    fun emitSecondaryAction() {
        // The upcoming meetings with the exhibitor are those of its event.
        val eventId = requireWithEventDetail.eventId
        // Throws unless an event exhibitor has loaded.
        mutableEvents.value = ExhibitorEvent.Secondary(initData.exhibitorId, eventId)
    }

    fun emitMeetingActions(meetingId: String, showActionButtons: Boolean) {
        // Throws when no meeting in the loaded detail has this id.
        val meetingItem = findMeetingItem(meetingId)

        mutableEvents.value = ExhibitorEvent.MeetingActions(
            meetingItem.meetingData.id,
            meetingItem.meetingData.eventId,
            showActionButtons
        )
    }

    private fun emitMeetingDetail(meetingId: String) {
        val meetingItem = findMeetingItem(meetingId)
        mutableEvents.value = ExhibitorEvent.MeetingDetail(
            meetingItem.meetingData.id,
            meetingItem.meetingData.eventId
        )
    }

    private fun findMeetingItem(meetingId: String): MeetingDataWithAgendaConflictStatus {
        // first throws NoSuchElementException when no meeting matches, so callers must pass an id
        // that is in the detail.
        return requireWithEventDetail.meetings.first {
            it.meetingData.id == meetingId
        }
    }

    /**
     * Pairs the detail's meeting, which carries the conflict status, with the booked meeting shown
     * in the sections. It returns null only when the sections lack that meeting.
     */
    private fun findMeetingWithSlot(meetingId: String): MeetingEntry? {
        val meetingItem = findMeetingItem(meetingId)
        val matchingMeeting = currentState.data.sections
            .filterIsInstance<MeetingsSection>()
            .flatMap { it.data.items }
            .firstOrNull { it.meetingId == meetingId }

        return matchingMeeting?.let { MeetingEntry(meetingItem, it) }
    }

    /**
     * The program row is updated first. The conflict dialog is considered only for event sessions,
     * because requireEventId needs an event context.
     */
    fun onProgramBookmarkClick(program: Program) {
        addDisposable(
            bookmarkProgramUseCase.toggleBookmarkProgramWithConflictStatus(program)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribeBy(
                    onError = ::onAttendSessionError,
                    onNext = {
                        replaceProgram(it.program)
                        if (it.program.sessionContext is SessionContext.Event) {
                            showTimeConflictDialog(
                                it.showUserAgendaConflicts,
                                it.program.id,
                                it.program.sessionContext.requireEventId()
                            )
                        }
                    }
                )
        )
    }

    fun onBookmarkClick() {
        // A tap by the user passes false, so no Bookmark event is posted, but the hint is still
        // marked as shown.
        toggleCurrentExhibitorBookmark(false)
    }

    fun onBookmarkExhibitorClick(exhibitor: LinkedExhibitor) {
        // Bookmarking a linked exhibitor leaves the hint flag alone.
        toggleExhibitorBookmark(exhibitor.id)
    }

    private fun replaceProgram(program: Program) {
        val data = currentState.data
        // Every program with the same id, in every program section, is replaced.
        val updatedSections = withUpdatedProgram(data.sections, program) { it.id == program.id }
        updateState(currentState.copy(data = data.copy(sections = updatedSections)))
    }

    /** The sections with each program that matches replaced by the given one. */
    private fun withUpdatedProgram(sections: List<SectionItem>, program: Program, matches: (Program) -> Boolean): List<SectionItem> =
        sections.map { section ->
            if (section !is ProgramSection) section else ProgramSection(
                section.data.copy(program = section.data.program.map { if (it is Program && matches(it)) program else it }),
            )
        }

    private fun toggleCurrentExhibitorBookmark(autoBookmark: Boolean) {
        // The hint is marked as shown at once, before the toggle result arrives.
        toggleExhibitorBookmark(initData.exhibitorId, autoBookmark)
        markHintShown()
    }

    private fun toggleExhibitorBookmark(exhibitorId: String, autoBookmark: Boolean = false) {
        if (checkPreconditions()) return
        // The bookmark state is built from the current sections before launching, so the toggle
        // uses what is on screen now. It throws NullPointerException when the id is in neither the
        // info section nor the linked bravano.
        val exhibitorBookmarked = buildBookmarkState(exhibitorId)

        viewModelScope.launch {
            // bookmarkExhibitorUseCase.toggle is suspending. Success patches the sections, and
            // failure only sets the error message.
            runCatching { bookmarkExhibitorUseCase.toggle(exhibitorBookmarked) }
                .onSuccess { applyBookmarkState(it, autoBookmark) }
                .onFailure { onToggleError(it) }
        }
    }

    /**
     * The info section wins over linked exhibitors, and only the first LinkedBravanoSection is
     * searched. A match in the info section uses this screen's context; a linked exhibitor uses
     * its own context, which may be a different event.
     */
    private fun buildBookmarkState(exhibitorId: String): ExhibitorBookmarkState {
        val infoSection = findInfoSection(exhibitorId)
        val linkedBravanoSection = sections().filterIsInstance<LinkedBravanoSection>().firstOrNull()
        val linkedExhibitor = linkedBravanoSection?.let { findLinkedExhibitor(exhibitorId, it) }
        return if (infoSection != null) {
            ExhibitorBookmarkState(
                infoSection.id,
                isBookmarked(infoSection.bookmark),
                getBookmarkContext(exhibitorCarouselContext)
            )
        } else {
            val exhibitor = linkedExhibitor ?: throw NullPointerException("Exhibitor not found!")
            ExhibitorBookmarkState(
                exhibitor.id,
                isBookmarked(exhibitor.context.bookmark),
                getLinkedBookmarkContext(exhibitor.context)
            )
        }
    }

    /**
     * NotBookmarked (not known yet) and Unavailable count as not bookmarked, so toggling from them requests a bookmark.
     */
    private fun isBookmarked(state: Bookmark): Boolean = when (state) {
        Bookmark.BookmarkState.NotBookmarked -> false
        is Bookmark.BookmarkState.Bookmarked -> state.isBookmarked
        Bookmark.Unavailable -> false
    }

    /**
     * Community maps to the id-less BookmarkContext.Community, so two community contexts always
     * compare equal.
     */
    private fun getBookmarkContext(exhibitorContext: ExhibitorCarouselContext): BookmarkContext = when (exhibitorContext) {
        is ExhibitorCarouselContext.Event -> BookmarkContext.Event(exhibitorContext.eventId)
        is ExhibitorCarouselContext.Community -> BookmarkContext.Community
    }

    /**
     * This is the same mapping for a linked exhibitor's own context type.
     */
    private fun getLinkedBookmarkContext(exhibitorContext: ExhibitorContext): BookmarkContext = when (exhibitorContext) {
        is ExhibitorContext.Event -> BookmarkContext.Event(exhibitorContext.eventId)
        is ExhibitorContext.Community -> BookmarkContext.Community
    }

    /**
     * All five conditions must hold. For example, a logged-in attendee on a landing page still
     * gets no hint until an event exhibitor has loaded, and none once the preference is set.
     */
    private fun shouldShowExhibitorHint(): Boolean {
        return !preferencesManager.alreadyLaunchedExhibitorHint && isAttending() && isLoggedIn() &&
            initData.exhibitorDetail.isLandingPage && exhibitorDetail is ExhibitorDetail.EventExhibitor
    }

    private fun markHintShown() {
        // The flag is persisted before the hint is recomputed, so the recomputed value is always
        // false.
        preferencesManager.alreadyLaunchedExhibitorHint = true
        updateState(currentState.copy(showHint = shouldShowExhibitorHint()))
    }

    /**
     * Rebuilds the sections from currentState, then posts the Bookmark event only for auto
     * bookmarks.
     */
    private fun applyBookmarkState(exhibitorBookmarkState: ExhibitorBookmarkState, autoBookmark: Boolean) {
        val updatedSections = applyBookmarkToSections(exhibitorBookmarkState)
        updateState(currentState.copy(data = currentState.data.copy(sections = updatedSections)))

        if (autoBookmark) {
            mutableEvents.postValue(ExhibitorEvent.Bookmark(exhibitorName.orEmpty()))
        }
    }

    /**
     * Only info and linked-exhibitor sections change; the others are returned as they are.
     */
    private fun applyBookmarkToSections(exhibitorBookmarkState: ExhibitorBookmarkState): List<SectionItem> {
        return currentState.data.sections.map { section ->
            when (section) {
                is InfoSection -> applyBookmarkToInfoSection(section, exhibitorBookmarkState)
                is LinkedBravanoSection -> applyBookmarkToSection(section, exhibitorBookmarkState)
                else -> section
            }
        }
    }

    private fun applyBookmarkToInfoSection(
        infoSection: InfoSection,
        exhibitorBookmarkState: ExhibitorBookmarkState
    ): InfoSection {
        // Both the id and the context must match. A bookmark for the same exhibitor in another
        // event leaves the info section unchanged. On a match, the state always becomes
        // Bookmarked, even when it was NotBookmarked or Unavailable.
        return if (infoSection.id == exhibitorBookmarkState.exhibitorId &&
            exhibitorBookmarkState.bookmarkContext == getBookmarkContext(exhibitorCarouselContext)
        )
            infoSection.copy(bookmark = Bookmark.BookmarkState.Bookmarked(exhibitorBookmarkState.bookmarked))
        else
            infoSection
    }

    private fun applyBookmarkToSection(
        overviewSection: LinkedBravanoSection,
        exhibitorBookmarkState: ExhibitorBookmarkState
    ): LinkedBravanoSection {
        val matchingBravano = overviewSection.data.items
            .filterIsInstance<LinkedExhibitor>()
            .filter { LinkedExhibitorBookmarkMatcher.matches(it, exhibitorBookmarkState) }
        // Returns the same instance when nothing matches, so no copy is made.
        if (matchingBravano.isEmpty()) return overviewSection

        val updatedItems = overviewSection.data.items.map { item ->
            if (item is LinkedExhibitor && LinkedExhibitorBookmarkMatcher.matches(item, exhibitorBookmarkState)) {
                item.copy(context = exhibitorContextEditor.withBookmark(exhibitorBookmarkState.bookmarked, item.context))
            } else {
                item
            }
        }
        return overviewSection.copy(data = overviewSection.data.copy(items = updatedItems))
    }

    private fun onSessionBookmarkState(sessionBookmarkState: SessionBookmarkState) {
        // A program matches when both its id and its target context equal the incoming state. Only
        // the first match is looked up, but replaceProgram then updates every program with that
        // id.
        val matchingProgram = currentState.data.sections
            .filterIsInstance<ProgramSection>()
            .map { it.data.program }
            .flatten()
            .firstOrNull { item ->
                item is Program &&
                    item.id == sessionBookmarkState.sessionId &&
                    sessionBookmarkState.bookmarkScope == item.sessionContext.toTargetContext()
            } as Program?
        matchingProgram?.let { program ->
            replaceProgram(
                program.copy(
                    sessionContext = sessionContextEditor.withBookmark(sessionBookmarkState.isBookmarked, program.sessionContext)
                )
            )
        }
    }

    private fun onProductBookmarkState(productBookmarkState: ProductBookmarkState) {
        // Each matching product is replaced on its own, so n matches cause n state updates.
        currentState.data.sections
            .filterIsInstance<ProductSection>()
            .map { it.data.products }
            .flatten()
            .filter { ProductBookmarkMatcher.isBookmarked(it, productBookmarkState) }
            .forEach { product ->
                replaceProduct(
                    product.copy(context = productContextEditor.withBookmarkState(productBookmarkState.bookmarkState, product.context))
                )
            }
    }

    fun toggleProductBookmark(product: Product) {
        // Each emitted product replaces its rows. Errors go to onBookmarkProductError, which
        // reports them as event errors.
        viewModelScope.launch {
            bookmarkProductUseCase.toggle(product)
                .catch { onBookmarkProductError(it) }
                .collect { replaceProduct(it) }
        }
    }

    /**
     * Matches by id across every product section and clears any shown error message.
     */
    private fun replaceProduct(product: Product) {
        val updatedSections = currentState.data.sections.map { section ->
            if (section is ProductSection) {
                ProductSection(
                    section.data.copy(products = section.data.products.map { if (it.id == product.id) product else it })
                )
            } else {
                section
            }
        }

        val data = currentState.data.copy(sections = updatedSections)
        updateState(currentState.copy(data = data, errorMessage = null))
    }

    /**
     * A fresh ExhibitorViewState is built rather than a copy, so only the data and the hint carry
     * over from currentState.
     */
    private fun replaceMeeting(meeting: ParticipantBookedMeeting) {
        val updatedSections = currentState.data.sections.map { section ->
            if (section is MeetingsSection) {
                MeetingsSection(
                    section.data.copy(
                        items = section.data.items.map {
                            if (it.meetingId == meeting.meetingId) meeting else it
                        }.toImmutableList()
                    )
                )
            } else {
                section
            }
        }

        postState(
            ExhibitorViewState(
                currentState.data.copy(sections = updatedSections),
                showHint = shouldShowExhibitorHint()
            )
        )
    }

    private fun onBookmarkProductError(throwable: Throwable) {
        Timber.e(throwable, "Error bookmarking the product")
        val errorMessage = errorMapper().getErrorMessage(throwable)
        // Like onAttendSessionError, this passes the throwable on to postEventError.
        postEventError(currentState.copy(errorMessage = errorMessage), throwable)
    }

    private fun showTimeConflictDialog(
        showUserAgendaConflicts: Boolean,
        sessionId: String,
        eventId: String
    ) {
        // When it is false, no event is emitted.
        if (showUserAgendaConflicts) {
            // Launching in viewModelScope keeps the LiveData setValue on the main thread, where it
            // must run.
            viewModelScope.launch {
                mutableEvents.value = ExhibitorEvent.TimeConflict(
                    eventId,
                    sessionId
                )
            }
        }
    }

    fun shareExhibitor() {
        // Nothing is shared before load, or for an event exhibitor that has no shareId.
        val shareableType = buildShareableType() ?: return
        val url = shareableContentConverter.buildShareUrl(ShareableContent.Exhibitor(shareableType, initData.exhibitorId))
        mutableEvents.postValue(ExhibitorEvent.Share(url))
    }

    /**
     * A standalone exhibitor always yields a community slug. An event exhibitor yields an event
     * slug only when it has a shareId, and a null detail yields null.
     */
    private fun buildShareableType(): ShareableType? = when (val exhibitor = exhibitorDetail) {
        is ExhibitorDetail.StandaloneExhibitor -> ShareableType.CommunitySlug(exhibitor.shareId)
        is ExhibitorDetail.EventExhibitor -> exhibitor.shareId?.let { ShareableType.EventSlug(it) }
        else -> null
    }

    private companion object
}
