/*
 * Feeds the meeting request list. It pages requests from the notification repository, converts
 * each response with the meeting request converter, and publishes MeetingRequestsViewState
 * snapshots through the base class. A request to view time conflicts is not handled here: it
 * becomes a request event for the fragment. A flow of meeting ids from the meeting repository
 * drops any request whose meeting changed. Accept and reject arrive as meeting ids and are
 * resolved to request ids from the current state.
 */
package com.dravono.apps.android.ui.notification.request.meeting

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import appstate.AppStateManager
import com.dravono.apps.android.ui.notification.request.RequestEvent
import com.dravono.apps.android.ui.notification.request.RequestListViewModel
import com.dravono.apps.android.ui.notification.request.model.MeetingRequestConverter
import com.dravono.apps.android.ui.notification.request.model.MeetingRequestItem
import com.dravono.apps.android.ui.notification.request.model.RequestState
import com.dravono.apps.core.data.NotificationCounter
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.repository.MeetingRepository
import com.dravono.apps.core.ui.base.CoreDependencies
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle
import livedata.SingleLiveEvent

class MeetingRequestsViewModel(
    baseDependencies: CoreDependencies,
    notificationRepository: NotificationCounter,
    appStateManager: AppStateManager,
    private val meetingRequestConverter: MeetingRequestConverter,
    private val meetingRepository: MeetingRepository
) : RequestListViewModel<MeetingRequestsViewState, MeetingRequestItem>(
    baseDependencies,
    notificationRepository,
    appStateManager
) {

    /**
     * The mutable event stays private and is exposed only as read-only LiveData, so only this view
     * model can post events.
     */
    private val _requestEvents = SingleLiveEvent<RequestEvent>()
    val requestEvents: LiveData<RequestEvent> = _requestEvents

    override fun onViewTimeConflicts(request: MeetingRequestItem) {
        // The event carries the meeting id, the request id and the event id, in that order.
        _requestEvents.value = RequestEvent.TimeConflict(request.meetingId, request.id, request.eventId)
    }

    override fun onInitialize() {
        super.onInitialize()
        // The screen starts from zero counts and an empty list before anything is subscribed or
        // loaded.
        updateViewState(0, 0, false, emptyList())
        subscribeToUpdates()
        loadNextPage()
        observeMeetingStatusChanges()
    }

    override fun nextPageObservable(
        count: Int,
        cursor: String?
    ): Observable<ApiResponse<MeetingRequestItem>> {
        // Each response is converted inside rxSingle, which runs the conversion in a coroutine.
        // The result is turned back into an Observable to match the paging type.
        return notificationRepository.getMeetingRequests(count, cursor).flatMap { response ->
            rxSingle { response.map { meetingRequestConverter.convert(it) } }.toObservable()
        }
    }

    override fun setViewState(
        allCount: Int,
        newCount: Int,
        isNextPageLoading: Boolean,
        requests: List<MeetingRequestItem>,
        errorMessage: String?
    ) {
        setState(MeetingRequestsViewState(allCount, newCount, isNextPageLoading, requests, errorMessage))
    }

    fun refresh() {
        // The state is reset and pagination cleared before loadNextPage, so the reload starts a
        // new sequence of pages from an empty list.
        setInitialState(MeetingRequestsViewState(0, 0, false, emptyList()))
        resetPagination()
        loadNextPage()
    }

    override fun MeetingRequestItem.applyState(
        state: RequestState,
        seen: Boolean
    ): MeetingRequestItem = copy(seen = seen, state = state)

    fun rejectRequest(meetingId: String) {
        // If no listed request has this meeting id, for example because it was already removed,
        // nothing happens.
        findRequestId(meetingId)?.let { reject(it) }
    }

    fun acceptRequest(meetingId: String) {
        findRequestId(meetingId)?.let { accept(it) }
    }

    private fun findRequestId(meetingId: String): String? =
        currentState.requests.firstOrNull { it.meetingId == meetingId }?.id

    private fun observeMeetingStatusChanges() {
        // The collection runs in viewModelScope, so it stops when the view model is cleared. It is
        // started once, from onInitialize.
        viewModelScope.launch {
            meetingRepository.observeMeetingIds()
                .collect {
                    // Meeting status has changed, remove it from the list.
                    removeRequest(it)
                }
        }
    }

    private fun removeRequest(meetingId: String) {
        // This removes every request for the meeting. If none match, the list is republished
        // unchanged.
        updateViewState(requests = currentState.requests.filter { it.meetingId != meetingId })
    }
}
