/*
 * Gives RequestListViewModel the parts specific to connection requests: where a page comes from,
 * how the state object is built, and how an item takes a new answer state. Pages come from
 * NotificationCounter, and RequestConverter converts each item.
 */
package requestlist

import appstate.AppStateManager
import com.dravono.apps.android.ui.notification.request.RequestListViewModel
import com.dravono.apps.android.ui.notification.request.model.ConnectionRequestItem
import com.dravono.apps.android.ui.notification.request.model.RequestConverter
import com.dravono.apps.android.ui.notification.request.model.RequestState
import com.dravono.apps.core.data.NotificationCounter
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.ui.base.CoreDependencies
import io.reactivex.rxjava3.core.Observable

/** The received connection requests, page by page, each accepted or declined in place. */
class BaseListViewModel(
    baseDependencies: CoreDependencies,
    notificationRepository: NotificationCounter,
    appStateManager: AppStateManager,
    private val requestConverter: RequestConverter,
) : RequestListViewModel<BaseListViewState, ConnectionRequestItem>(
    baseDependencies,
    notificationRepository,
    appStateManager,
) {

    override fun onInitialize() {
        super.onInitialize()
        // An empty state (zero counts, not loading, no requests) is set before the updates are
        // subscribed to and the first page is requested.
        updateViewState(0, 0, false, emptyList())
        subscribeToUpdates()
        loadNextPage()
    }

    /**
     * count and cursor go straight to the repository, and each item of the returned page is
     * converted one by one.
     */
    override fun nextPageObservable(count: Int, cursor: String?): Observable<ApiResponse<ConnectionRequestItem>> =
        notificationRepository.getConnectionRequests(count, cursor).map { page -> page.map(requestConverter::convert) }

    override fun setViewState(
        allCount: Int,
        newCount: Int,
        isNextPageLoading: Boolean,
        requests: List<ConnectionRequestItem>,
        errorMessage: String?,
    ) {
        // The five values go into the state as given, without checks.
        setState(BaseListViewState(allCount, newCount, isNextPageLoading, requests, errorMessage))
    }

    /**
     * Only seen and state change; the rest of the request is copied as it was.
     */
    override fun ConnectionRequestItem.applyState(state: RequestState, seen: Boolean) = copy(seen = seen, state = state)
}
