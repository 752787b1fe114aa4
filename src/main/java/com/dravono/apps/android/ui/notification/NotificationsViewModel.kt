/*
 * Backs a notifications screen by paging activity notifications from a repository and posting them
 * as view state, with up to two horizontal request groups and a summary header on top. Each page
 * replaces both request groups and caches its raw activity and request data by id, so later clicks
 * can open meetings, requesters or conflict sheets through a one-shot navigation event. Accepting
 * or rejecting a request marks it as loading, records it as pending until the call ends, and after
 * success removes it after a delay and reloads the first page. Session ratings, meeting status
 * changes and obsolete requests arrive as streams and are applied to the current list in place.
 */
package com.dravono.apps.android.ui.notification

import activities.ActivityNotification
import activities.MeetingNotification
import activities.SessionRatingNotification
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.dravono.apps.android.ui.notification.request.model.ConnectionRequestItem
import com.dravono.apps.android.ui.notification.request.model.MeetingRequestConverter
import com.dravono.apps.android.ui.notification.request.model.MeetingRequestItem
import com.dravono.apps.android.ui.notification.request.model.RequestConverter
import com.dravono.apps.android.ui.notification.request.model.RequestItem
import com.dravono.apps.android.ui.notification.request.model.RequestState
import com.dravono.apps.android.ui.notification.request.model.RequesterConverter
import com.dravono.apps.core.common.nullIfEmptyCollection
import com.dravono.apps.core.data.NotificationCounter
import com.dravono.apps.core.data.RatedSessionSource
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.repository.MeetingRepository
import com.dravono.apps.core.data.toPageResultWithCount
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.ListUtils
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle
import livedata.SingleLiveEvent
import mm.SessionUpdateEvent
import notificationdata.ActivityData
import notificationdata.ExhibitorMeetingUnassignedActivity
import notificationdata.MapInitData
import notificationdata.MeetingRequestActivity
import notificationdata.MeetingRequestStatus
import basestate.BaseViewModel
import requests.ConnectionRequestData
import requests.MeetingRequestData
import res.R
import timber.log.Timber

/**
 * The overrides below are hooks of BaseViewModel; the list they post is always rebuilt by
 * buildItems, so request groups and the header come from this class's fields rather than from
 * paged items.
 */
class NotificationsViewModel(
    baseDependencies: CoreDependencies,
    private val res: Resources,
    private val notificationRepository: NotificationCounter,
    private val notificationMapper: NotificationMapper,
    private val requestConverter: RequestConverter,
    private val meetingRequestConverter: MeetingRequestConverter,
    private val requesterConverter: RequesterConverter,
    private val meetingRepository: MeetingRepository,
    private val sessionRateCommunicator: RatedSessionSource
) : BaseViewModel<NotificationItem, NotificationsViewState>(baseDependencies) {

    /**
     * Server count of unseen activities from the latest page, lowered locally by one each time a
     * shown activity turns from unseen to seen.
     */
    private var unseenCount: Int = 0
    /**
     * True only if some activity on the latest page is unseen; it decides whether the header
     * offers the mark-all action.
     */
    private var hasUnseenItems: Boolean = false

    // Sent with the next page request; reset as soon as a page arrives.
    private var forceRefresh: Boolean = false
    /**
     * Group of connection requests, replaced by every page and edited in place by request actions.
     */
    private var firstSection: HorizontalRequestGroup? = null
    /**
     * Group of meeting requests; it is also the only group searched by findRequestIdForMeeting.
     */
    private var secondSection: HorizontalRequestGroup? = null

    /**
     * One-shot navigation events; postValue lets callbacks on background schedulers emit them.
     */
    private val stateSubject = SingleLiveEvent<NotificationDestination>()
    val destination: LiveData<NotificationDestination> = stateSubject

    override val initialState = NotificationsViewState(emptyList())

    private val title = res.getString(R.string.all_history)
    /**
     * Concurrent sets, because the io scheduler and the delayed computation callback write them
     * while stream filters read them. pendingRequestIds holds ids whose accept or reject call is
     * in flight.
     */
    private val pendingRequestIds: MutableSet<String> = ConcurrentHashMap.newKeySet<String>()
    /**
     * Ids already processed after accept or reject (rejected ones end up here too); later pages
     * subtract them from both groups and their counts.
     */
    private val acceptedRequestIds: MutableSet<String> = ConcurrentHashMap.newKeySet<String>()
    /**
     * Raw page data keyed by id, used to resolve click targets; entries are added or overwritten
     * per page and never removed here.
     */
    private val activitiesById = ConcurrentHashMap<String, ActivityData>()
    private val meetingRequestsById = ConcurrentHashMap<String, MeetingRequestData>()
    private val connectionRequestsById = ConcurrentHashMap<String, ConnectionRequestData>()

    /**
     * forceRefresh is cleared as soon as the repository emits, before the page is converted, so
     * only one request after onDelayedRequestProcessed forces a refresh.
     */
    override fun nextPageObservable(): Observable<ApiResponse<NotificationItem>> =
        notificationRepository.getNotifications(nextPageCursor(), forceRefresh)
            .doOnNext { forceRefresh = false }
            .flatMap {
                // rxSingle bridges the suspending nextPage into the Rx chain; flatMap keeps each
                // emission's conversion independent.
                rxSingle { nextPage(it) }.toObservable()
            }

    /**
     * Besides converting the page, this overwrites both request groups, the caches and the unseen
     * state, so those always reflect the most recent page loaded, not the first one.
     */
    private suspend fun nextPage(data: MapInitData): ApiResponse<NotificationItem> {
        firstSection = buildConnectionRequestsSection(data)
        secondSection = extractMeetingRequests(data)

        // Caching happens before navigation can need it; openMeetingRequest and
        // openConnectionRequest throw for ids not cached here.
        cacheRequests(data)

        unseenCount = data.unseenActivitiesCount
        // Looks only at this page's items, unlike unseenCount, which is a server total.
        hasUnseenItems = data.activities.items.any { !it.details.isSeen }

        // Every activity is cached, including ones the mapper turns into null and so never shows.
        val items = data.activities.items
            .onEach {
                activitiesById[it.details.id] = it
            }
            .mapNotNull {
                val item = notificationMapper.convert(it)
                item?.let(::ActivityItem)
            }

        // The page cursor comes from the response page, while the total count comes from the
        // activity list, not the visible items.
        return data.activities.page.toPageResultWithCount(items, data.activities.totalCount)
    }

    /**
     * Returns null when the page has no connection requests, which drops the group from the list.
     * Example: 5 requests with 2 ids in acceptedRequestIds, totalCount 12 and 4 unseen give 3
     * requests, allCount 10, unseenCount 2.
     */
    private fun buildConnectionRequestsSection(data: MapInitData): HorizontalRequestGroup? {
        return data.connectionRequests.items
            .map(requestConverter::convert)
            .nullIfEmptyCollection()
            ?.let { requests ->
                val accepted =
                    requests.filter { acceptedRequestIds.contains(it.id) }
                val section = HorizontalRequestGroup(
                    id = CONNECTION_REQUESTS_TAG,
                    name = res.getString(R.string.pending_requests),
                    requests = requests - accepted,
                    allCount = data.connectionRequests.totalCount - accepted.size,
                    unseenCount = data.unseenConnectionRequestsCount - accepted.size
                )
                section
            }
    }

    /**
     * Same shape as the connection group, built from meeting requests; a page with none yields
     * null and hides the group.
     */
    private suspend fun extractMeetingRequests(data: MapInitData): HorizontalRequestGroup? {
        val requests = data.meetingRequests.items
            .map {
                meetingRequestConverter.convert(it)
            }
            .nullIfEmptyCollection()

        return requests?.let {
            val accepted = requests.filter { acceptedRequestIds.contains(it.id) }
            HorizontalRequestGroup(
                id = MEETING_REQUESTS_TAG,
                name = res.getString(R.string.received_new_events),
                requests = requests - accepted,
                allCount = data.meetingRequests.totalCount - accepted.size,
                unseenCount = data.unseenMeetingRequestsCount - accepted.size
            )
        }
    }

    override fun showNextPageLoading() {
        // Appends a single placeholder after whatever is shown, for the page being fetched.
        val newList = currentItems() + PlaceholderItem
        postStateWithDefaults(NotificationsViewState(newList))
    }

    override fun onItemsLoaded(items: List<NotificationItem>) {
        postStateWithDefaults(
            NotificationsViewState(items)
        )
    }

    /**
     * Placeholders are stripped so the already loaded items stay visible next to the error
     * message.
     */
    override fun onLoadError(throwable: Throwable) {
        Timber.e(throwable, "Error fetching new page!")
        val message = errorMapper().getErrorMessage(throwable)
        val currentItems = currentItems().filterNot {
            it is Placeholder || it is PlaceholderItem
        }
        postStateWithDefaults(
            NotificationsViewState(
                currentItems,
                isLoggedIn(),
                false,
                message
            )
        )
    }

    /**
     * Like refresh and loadMore, paging is skipped when the user is logged out; an empty state is
     * posted instead.
     */
    override fun loadNextPage() {
        if (checkConnectionAndNotify()) return
        super.loadNextPage()
    }

    fun markAllAsSeen() {
        notificationRepository.markAllAsSeen()
    }

    override fun showLoading() {
        // Initial skeleton: one header-style placeholder followed by two item placeholders, with
        // true as the second state argument.
        val items = listOf(Placeholder, PlaceholderItem, PlaceholderItem)
        postStateWithDefaults(
            NotificationsViewState(
                items,
                true
            )
        )
    }

    override fun onInitialize() {
        super.onInitialize()
        observeSessionUpdates()
        // Subscribes to the three update streams once, after base initialization.
        observeObsoleteRequests()
        observeMeetingStatusChanges()
    }

    override fun refresh() {
        if (checkConnectionAndNotify()) return
        super.refresh()
    }

    fun onRetryClicked() {
        retry()
    }

    override fun loadMore() {
        if (checkConnectionAndNotify()) return
        super.loadMore()
    }

    /**
     * After the base merge, only activities are kept, deduplicated by id with the first occurrence
     * winning, and groups and header are rebuilt from the fields.
     */
    override fun mergeItems(
        current: List<NotificationItem>,
        new: List<NotificationItem>
    ): List<NotificationItem> {
        val merged = super.mergeItems(current, new)
        val activities = merged.asSequence()
            .filterIsInstance<ActivityItem>()
            .distinctBy { it.id }

        return buildItems(activities)
    }

    private fun currentItems(): List<NotificationItem> {
        return currentState.items
    }

    /**
     * Order is fixed: connection group, meeting group, header, then activities; any null part is
     * left out, and the header appears only when at least one activity exists.
     */
    private fun buildItems(activities: Sequence<ActivityItem>): List<NotificationItem> {
        val header = if (activities.toList().isNotEmpty()) {
            buildSummaryHeader()
        } else {
            null
        }

        return listOfNotNull(firstSection, secondSection, header) +
                activities.toList()
    }

    /**
     * Example: with unseenCount 3 the text is the title, a space, then the plural string for 3,
     * and the action label is set only when hasUnseenItems is true; with 0 the text is the title
     * alone and no action.
     */
    private fun buildSummaryHeader(): Header {
        val (description, actionName) = when {
            unseenCount > 0 -> {
                val notificationsCountString = res.getQuantityString(
                    R.plurals.number_of_activities,
                    unseenCount,
                    unseenCount
                )

                if (hasUnseenItems) {
                    " $notificationsCountString" to res.getString(R.string.mark_all_as_seen)
                } else {
                    " $notificationsCountString" to null
                }
            }
            else -> "" to null
        }

        return Header(
            id = TAG_ALL,
            text = "$title$description",
            actionButton = actionName
        )
    }

    /**
     * Returns true, after posting an empty list with false as the second state argument, when the
     * user is not logged in; callers then stop.
     */
    private fun checkConnectionAndNotify(): Boolean {
        when {
            !isLoggedIn() -> {
                postStateWithDefaults(
                    NotificationsViewState(emptyList(), false)
                )
                return true
            }
            else -> return false
        }
    }

    private fun cacheRequests(data: MapInitData) {
        cacheByKey(meetingRequestsById, data.meetingRequests.items) { it.request.id }
        cacheByKey(connectionRequestsById, data.connectionRequests.items) { it.request.id }
    }

    /**
     * A later item with the same key overwrites the earlier one.
     */
    private fun <T> cacheByKey(
        cache: ConcurrentHashMap<String, T>,
        requestsToCache: List<T>,
        keyProvider: (T) -> String
    ) {
        requestsToCache.forEach { cache[keyProvider(it)] = it }
    }

    /**
     * Returns the group unchanged when the id is not in it, which lets updateRequest try both
     * groups blindly.
     */
    private fun updateRequestState(
        section: HorizontalRequestGroup,
        id: String,
        newState: RequestState?,
        newSeenState: Boolean
    ): HorizontalRequestGroup {
        val index = section.requests.indexOfFirst { it.id == id }
        if (index < 0) return section

        val request = section.requests[index]

        // The unseen count only drops on an unseen-to-seen change. Example: unseenCount 3, request
        // unseen, newSeenState true gives 2; an already seen request leaves 3.
        val unseenCountDelta = when {
            section.requests[index].isSeen -> 0
            newSeenState -> -1
            else -> 0
        }

        // A null newState keeps the current state, so callers can mark a request seen without
        // changing it.
        val newRequest = request.withState(newState ?: request.state, newSeenState)

        val requests = ListUtils.replace(section.requests, index, newRequest)
        return section.copy(
            requests = requests,
            unseenCount = section.unseenCount + unseenCountDelta
        )
    }

    /**
     * Defaults mark the request seen and leave its state as it is; activities are taken from the
     * current state so they stay unchanged.
     */
    private fun updateRequest(
        id: String,
        newState: RequestState? = null,
        newSeenState: Boolean = true,
        errorMessage: String? = null
    ) {
        val activities = currentItems().asSequence()
            .filterIsInstance<ActivityItem>()

        firstSection = firstSection?.let {
            updateRequestState(
                it,
                id,
                newState,
                newSeenState
            )
        }
        secondSection = secondSection?.let {
            updateRequestState(
                it,
                id,
                newState,
                newSeenState
            )
        }

        val items = buildItems(activities)
        postStateWithDefaults(
            NotificationsViewState(
                items = items,
                errorMessage = errorMessage
            )
        )
    }

    /**
     * Replaces shown activities that have the same id as an updated one; ids not on screen are
     * ignored. Returns false, posting nothing, for an empty argument list or when no id matched.
     */
    private fun applyActivityUpdates(
        vararg updated: ActivityNotification,
        stateErrorMsg: String? = null
    ): Boolean {
        if (updated.isEmpty()) return false

        val activities = currentItems()
            .asSequence()
            .filterIsInstance<ActivityItem>()
            .map(ActivityItem::activity)
            .toMutableList()

        var hasChanges = false

        updated.forEach { activity ->
            val index = activities.indexOfFirst { it.id == activity.id }
            if (index >= 0) {
                // Adjusts the header count only on an unseen-to-seen change; hasUnseenItems is not
                // touched here.
                if (!activities[index].isSeen && activity.isSeen) {
                    unseenCount--
                }
                activities[index] = activity
                hasChanges = true
            }
        }

        if (!hasChanges) return false

        val items = buildItems(activities.asSequence().map(::ActivityItem))
        postStateWithDefaults(
            NotificationsViewState(
                items,
                isLoggedIn(),
                false,
                stateErrorMsg
            )
        )

        return hasChanges
    }

    /**
     * Rebuilds the list from the current activities and fields, used after a group changed.
     */
    private fun refreshItems() {
        val activities = currentItems().asSequence()
            .filterIsInstance<ActivityItem>()
        postStateWithDefaults(NotificationsViewState(buildItems(activities)))
    }

    /**
     * Maps a meeting id to the id of the first matching meeting request; returns null when there
     * is no meeting group or no match, so the accept and reject wrappers do nothing.
     */
    private fun findRequestIdForMeeting(meetingId: String): String? {
        val flexibleRequests = secondSection?.requests ?: return null
        val request = flexibleRequests.asSequence()
            .filterIsInstance<MeetingRequestItem>()
            .firstOrNull { it.meetingId == meetingId }

        return request?.id
    }

    /**
     * Server side only; the local list is updated by the caller beforehand.
     */
    private fun markActivitySeen(activity: ActivityNotification) {
        notificationRepository.markAsSeen(activity.id)
            .subscribeOn(schedulers.io())
            .subscribe(
                { Timber.d("Notification marked as seen: $activity") },
                { Timber.e(it, "Error marking notification as seen: $activity") }
            )
    }

    /**
     * The request shows as seen locally first, then the server call runs; the outcome is only
     * logged.
     */
    private fun markRequestSeen(requestId: String) {
        updateRequest(requestId, null, true, null)

        notificationRepository.markAsSeen(requestId)
            .subscribeOn(schedulers.io())
            .subscribe(
                { Timber.d("Marked request as seen: $requestId") },
                { Timber.e("Error marking request as seen: $requestId") }
            )

    }

    /**
     * Each meeting id emitted by the repository removes its request from the meeting group for as
     * long as viewModelScope is active.
     */
    private fun observeMeetingStatusChanges() {
        viewModelScope.launch {
            meetingRepository.observeMeetingIds().collect {
                removeMeetingRequest(it)
            }
        }
    }

    /**
     * Obsolete-request events for ids with a call in flight are dropped, so the action's own
     * completion path decides what happens to them.
     */
    private fun observeObsoleteRequests() {
        notificationRepository.observeObsoleteRequests()
            // devo levare pending requests perche' e'gia' in corso.
            .subscribeOn(schedulers.io())
            .filter { !pendingRequestIds.contains(it) }
            .let { addDisposable(it.subscribeBy(onNext = ::onObsoleteRequest)) }
    }

    private fun observeSessionUpdates() {
        sessionRateCommunicator.observeRatedSessions()
            .subscribeOn(schedulers.io())
            .let { addDisposable(it.subscribeBy(onNext = ::onSessionUpdated)) }
    }

    // Callback
    private fun onMarkAsSeenError(throwable: Throwable) {
        Timber.e(throwable, "Error marking notifications as seen!")
        val errorMessage = errorMapper().getErrorMessage(throwable)
        postStateWithDefaults(
            currentState.copy(errorMessage = errorMessage)
        )
    }

    // Callback
    private fun removeMeetingRequest(meetingId: String) {
        secondSection = secondSection?.removeMeetingRequest(meetingId)
        refreshItems()
    }

    // Callback
    private fun onObsoleteRequest(requestId: String) {
        firstSection = firstSection?.removeRequest(requestId)
        secondSection = secondSection?.removeRequest(requestId)
        refreshItems()
    }

    // Callback
    private fun onRequestAccepted(requestId: String) {
        updateRequest(requestId, RequestState.ACCEPTED)

        requestRefresh(requestId)
    }

    // Callback
    private fun onRequestRejected(requestId: String) {
        updateRequest(requestId, RequestState.REJECTED)

        requestRefresh(requestId)
    }

    private fun requestRefresh(requestId: String) {
        schedule(REFETCH_DELAY_MS, schedulers.computation()) { onDelayedRequestProcessed(requestId) }
    }

    /**
     * Removes the request, records its id so the reloaded page filters it out, and forces the next
     * fetch to bypass caching before reloading from the first page.
     */
    private fun onDelayedRequestProcessed(requestId: String) {
        onObsoleteRequest(requestId)
        acceptedRequestIds += requestId
        forceRefresh = true
        reloadFirstPage()
    }

    // Callback
    private fun onRequestActionError(requestId: String, throwable: Throwable) {
        Timber.e("Error accepting/rejecting requestId: $requestId")
        val message = errorMapper().getErrorMessage(throwable)
        updateRequest(requestId, RequestState.IDLE, true, message)
    }

    /**
     * Connection requests are accepted directly; meeting requests that need details open the
     * conflict sheet with action buttons instead.
     */
    fun onRequestClicked(request: RequestItem) {
        when (request) {
            is ConnectionRequestItem -> acceptRequest(request.id)
            is MeetingRequestItem -> when {
                request.requiresDetails -> openRequestDetails(request, true)
                else -> acceptRequest(request.id)
            }
        }
    }

    /**
     * The request is marked loading and seen before the call. The id is pending from subscription
     * until the call completes, fails or is disposed.
     */
    private fun acceptRequest(requestId: String) {
        updateRequest(requestId, RequestState.LOADING, true, null)

        val request = notificationRepository.acceptRequest(requestId)
            .subscribeOn(schedulers.io())
            .doOnSubscribe { pendingRequestIds.add(requestId) }
            .doFinally { pendingRequestIds.remove(requestId) }
        addDisposable(
            request.subscribeBy(
                onError = { onRequestActionError(requestId, it) },
                onComplete = { onRequestAccepted(requestId) }
            )
        )
    }

    /**
     * Same flow as acceptRequest, ending in onRequestRejected on success.
     */
    fun rejectRequest(requestId: String) {
        updateRequest(requestId, RequestState.LOADING, true, null)

        val request = notificationRepository.rejectRequest(requestId)
            .subscribeOn(schedulers.io())
            .doOnSubscribe { pendingRequestIds.add(requestId) }
            .doFinally { pendingRequestIds.remove(requestId) }
        addDisposable(
            request.subscribeBy(
                onError = { onRequestActionError(requestId, it) },
                onComplete = { onRequestRejected(requestId) }
            )
        )
    }

    /**
     * The boolean decides whether the sheet shows action buttons.
     */
    fun openRequestDetails(request: MeetingRequestItem, showActionButtons: Boolean) {
        stateSubject.postValue(
            NotificationDestination.OpenTimeConflictsBottomSheet(request.meetingId, request.eventId, showActionButtons)
        )
    }

    /**
     * Throws for ids not cached from a page; only unassigned exhibitor meetings lead anywhere, and
     * other activity types do nothing.
     */
    fun openActivityDetails(activity: MeetingNotification) {
        val data = activitiesById[activity.id]
            ?: throw IllegalArgumentException("Required value was null.")

        if (data is ExhibitorMeetingUnassignedActivity) {
            stateSubject.postValue(
                NotificationDestination.OpenTimeConflictsBottomSheet(
                    data.meetingInfo().meetingData().id,
                    data.meetingInfo().meetingData().eventId,
                    false
                )
            )
        }
    }

    /**
     * Throws for uncached ids; activity types other than the two handled post no event.
     */
    fun openMeeting(activity: MeetingNotification) {
        val data = activitiesById[activity.id]
            ?: throw IllegalArgumentException("Required value was null.")

        val target = when (data) {
            is MeetingRequestActivity -> {
                // The request id is only passed on for requests the user received.
                val requestId = if (data.status == MeetingRequestStatus.REQUEST_RECEIVED) data.requestId else null
                NotificationDestination.OpenMeeting(data.meeting.meetingData.id, data.meeting.meetingData.eventId, requestId)
            }
            is ExhibitorMeetingUnassignedActivity ->
                NotificationDestination.OpenMeeting(data.meetingInfo().meetingData().id, data.meetingInfo().meetingData().eventId)
            else -> null
        }

        if (target != null) {
            stateSubject.postValue(target)
        }
    }

    fun onActivityClicked(activity: MeetingNotification) {
        openMeeting(activity)
    }

    fun acceptMeetingRequest(meetingId: String) {
        findRequestIdForMeeting(meetingId)?.let { acceptRequest(it) }
    }

    fun rejectMeetingRequest(meetingId: String) {
        findRequestIdForMeeting(meetingId)?.let { rejectRequest(it) }
    }

    /**
     * The seen update runs before the cache lookup, so it still happens when the lookup then
     * throws.
     */
    fun openMeetingRequest(meetingRequestId: String) {
        markRequestSeen(meetingRequestId)
        val request = meetingRequestsById[meetingRequestId]
            ?: throw IllegalArgumentException("Required value was null.")

        stateSubject.postValue(
            NotificationDestination.OpenMeeting(request.request.meetingId, request.request.eventId)
        )
    }

    /**
     * Same order as openMeetingRequest; the cached request is converted into the requester to
     * open.
     */
    fun openConnectionRequest(connectionRequestId: String) {
        markRequestSeen(connectionRequestId)
        val request = connectionRequestsById[connectionRequestId]
            ?: throw IllegalArgumentException("Required value was null.")

        stateSubject.postValue(
            NotificationDestination.OpenRequester(requesterConverter.convert(request.request))
        )
    }

    /**
     * Sends only the ids of activities currently shown; results return on the main scheduler.
     */
    fun markAllActivitiesSeen() {
        val activityIds = currentItems().asSequence()
            .filterIsInstance<ActivityItem>()
            .map { it.id }
            .toList()
            .toTypedArray()

        notificationRepository.markAsSeen(*activityIds)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ onMarkAsSeen() }, { onMarkAsSeenError(it) })
    }

    // Callback
    private fun onMarkAsSeen() {
        Timber.d("All notifications marked as seen!")

        val activities = currentItems().asSequence()
            .filterIsInstance<ActivityItem>()
            .map { it.withSeen(true) }

        hasUnseenItems = false
        postStateWithDefaults(
            currentState.copy(
                items = buildItems(activities)
            )
        )
    }

    /**
     * Already seen activities are skipped; otherwise the list is updated locally before the server
     * call.
     */
    fun onActivityMarkedSeen(activity: ActivityNotification) {
        if (activity.isSeen) return

        val seen = activity.withSeen(true)
        applyActivityUpdates(seen)
        markActivitySeen(seen)
    }

    /**
     * Runs action on the given scheduler after delayMs. The subscription is registered with
     * addDisposable, and errors are only logged.
     */
    private fun schedule(delayMs: Long, scheduler: Scheduler, action: () -> Unit): Disposable {
        val delayed = Completable.complete()
            .delay(delayMs, TimeUnit.MILLISECONDS, scheduler)
            .subscribeOn(scheduler)
        return addDisposable(
            delayed.subscribeBy(
                onError = { Timber.e(it, "Error when posting a delayed action") },
                onComplete = { action() }
            )
        )
    }

    /**
     * Updates each shown rating activity for the session with the new grade, as a float, and
     * comment; if none match, applyActivityUpdates returns false and nothing is posted.
     */
    private fun onSessionUpdated(program: SessionUpdateEvent) {
        val rating = program.evaluation
        val activities = currentItems().asSequence()
            .filterIsInstance<ActivityItem>()
            .map { it.activity }
            .filterIsInstance<SessionRatingNotification>()
            .filter { it.session.id == program.sessionId }
            .map { it.copy(rating = rating.grade.toFloat(), ratingComment = rating.comment) }
            .toList()
            .toTypedArray()

        applyActivityUpdates(*activities)
    }

    private companion object {
        /**
         * Ids of the generated group and header items.
         */
        private const val CONNECTION_REQUESTS_TAG = "connection_requests"
        private const val MEETING_REQUESTS_TAG = "meeting_requests"
        private const val TAG_ALL = "activities"

        /**
         * Delay in milliseconds between a successful accept or reject and the removal and
         * first-page reload.
         */
        private const val REFETCH_DELAY_MS = 2500L
    }
}
