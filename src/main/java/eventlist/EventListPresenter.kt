/*
 * Pages the selected community's events into a list and picks the repository call from
 * eventGroupType. It wraps each event as a row and groups rows under month headers when pages
 * merge. Loading adds shimmer rows at the end of the list. A load error removes them again and
 * posts a message. Every change is posted as a fresh EventListViewState.
 */
package eventlist

import app.community.EventItem
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.data.SelectedEventRepository
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.ListUtils
import com.dravono.apps.feature.community.model.EventGroupType
import community.SelectedCommunityOrEventManager
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber
import basestate.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ui.date.format.CachedDateFormatter
import ui.date.format.DateFormatStyle

@HiltViewModel
internal class EventListPresenter @Inject constructor(
    baseDependencies: CoreDependencies,
    private val dateFormatter: CachedDateFormatter,
    private val dateProvider: DateProvider,
    private val selectedCommunityOrEventManager: SelectedCommunityOrEventManager,
    private val selectedEventStorage: SelectedEventRepository
) : BaseViewModel<EventListItem, EventListViewState>(baseDependencies) {

    companion object {}

    /**
     * Must be set before the first page request or merge, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventGroupType: EventGroupType

    override val initialState: EventListViewState = EventListViewState()

    override fun nextPageObservable(): Observable<ApiResponse<EventListItem>> {
        // With no selected community, the stream emits an error at once and the repository is
        // never called.
        val communityId = selectedCommunityOrEventManager.selectedCommunityId
            ?: return Observable.error(Throwable())

        return when (eventGroupType) {
            EventGroupType.SUGGESTED -> {
                // The API has no suggestions: the community's events in its own order. Upcoming
                // events take the community id first; the other three calls take the page first.
                eventRepository.listEventsForCommunity(nextPageCursor(), communityId)
            }

            EventGroupType.UPCOMING -> {
                eventRepository.listCommunityEventsCursor(communityId, nextPageCursor())
            }

            EventGroupType.PAST -> {
                eventRepository.listCommunityEventsPaged(nextPageCursor(), communityId)
            }

            EventGroupType.ONGOING -> {
                eventRepository.listCommunityEvents(nextPageCursor(), communityId)
            }
        }.map { response ->
            response.map {
                // Each event is copied with this list's group type, so rows can tell their group
                // apart.
                EventSectionWrapper(
                    EventItem(
                        it.id,
                        it.title,
                        it.bannerUrl,
                        it.startDate,
                        it.endDate,
                        eventGroupType,
                        it.type
                    )
                )
            }
        }
    }

    override fun showLoading() {
        super.showLoading()

        // The check on the last row keeps repeated calls from stacking shimmers. The first page
        // adds one shimmer row, and later pages add three, with isRefreshing set to true.
        var list = state.items
        if (list.lastOrNull() !is ShimmerItem) {
            val size = if (!isFirstPage()) 3 else 1
            list = list + ListUtils.repeat(ShimmerItem, size)
        }

        postStateWithDefaults(
            EventListViewState(
                items = list,
                isRefreshing = !isFirstPage()
            )
        )
    }

    override fun onItemsLoaded(items: List<EventListItem>) {
        // Replaces the whole list with the given items, so the shimmer rows go away.
        postStateWithDefaults(
            EventListViewState(
                items = items,
                isRefreshing = false
            )
        )
    }

    override fun onLoadError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching event list")
        val errorMessage = errorMessageMapper.getErrorMessage(throwable)
        // Strips the shimmer rows so that a failed page leaves only the rows that already loaded.
        val items = state.items.filterNot { it is ShimmerItem }
        postStateWithDefaults(
            EventListViewState(
                items = items,
                isRefreshing = false,
                errorMessage = errorMessage
            )
        )
    }

    fun clearSelection() {
        // Clears the stored selected event by writing null.
        selectedEventStorage.updateSelectedEventId(null)
    }

    override fun mergeItems(
        current: List<EventListItem>,
        new: List<EventListItem>
    ): List<EventListItem> {
        // The base merge runs first, and its output is then regrouped by month.
        val rawNewItems = super.mergeItems(current, new)

        val newItems =
            rawNewItems.filterIsInstance<EventSectionWrapper>().groupByTo(LinkedHashMap()) {
                val beginDate = it.wrapped.beginDate
                // Events in the current year are keyed by month alone, and other years by month
                // and year. The same month in two different years therefore forms two separate
                // groups.
                val style = if (beginDate.year == dateProvider.now().year) {
                    DateFormatStyle.MONTH_ONLY
                } else {
                    DateFormatStyle.MONTH_YEAR
                }
                dateFormatter.formatWithStyle(beginDate, style)
            }

        // Headers appear only for suggested events spanning more than one month. Otherwise
        // the groups are flattened back with no headers.
        return if (newItems.keys.size == 1 || eventGroupType != EventGroupType.SUGGESTED) {
            // Flattening keeps the grouped order, so events of the same month end up together even
            // if they arrived apart.
            newItems.values.flatten()
        } else {
            val result = mutableListOf<EventListItem>()
            // For example, two events in one month and one in the next give Header, event, event,
            // Header, event.
            newItems.forEach { (header, events) ->
                result.add(Header(header))
                result.addAll(events)
            }

            result
        }
    }
}
