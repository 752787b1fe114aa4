/*
 * Loads communities page by page and turns the results into list state for the fragment.
 * nextPageObservable wraps the repository flow for the current cursor in NextPageFlow, which
 * converts each CommunityData to a Community, and exposes the result as an RxJava Observable.
 * While a page loads, showLoading appends DividerItem placeholders, and onItemsLoaded and
 * onLoadError strip them out again. resetColoringAndMask puts the shared theme and mask state back
 * to their defaults.
 */
package com.dravono.apps.feature.community.list

import app.community.CommunityItem
import app.community.DividerItem
import app.community.EmptyItem
import app.community.LoadingItem
import app.data.CommunityData
import app.list.BaseListViewModel
import app.list.ListViewModel
import app.mapper.PaginatedData
import app.theme.AppColoringManager
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.repository.CommunityRepository
import com.dravono.apps.core.data.toModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.ListUtils
import com.dravono.apps.feature.people.mask.NoMask
import com.dravono.apps.feature.people.person.MaskRelay
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx3.asObservable
import timber.log.Timber
import javax.inject.Inject

@HiltViewModel
class CommunityListViewModel @Inject constructor(
    baseDependencies: CoreDependencies,
    private val appColoringManager: AppColoringManager,
    private val maskedPersonCommunicator: MaskRelay,
    private val communityRepository: CommunityRepository,
    private val communityItemUIConverter: CommunityItemConverter,
) : BaseListViewModel<CommunityItem>(baseDependencies) {

    companion object {}

    override fun nextPageObservable(): Observable<ApiResponse<CommunityItem>> {
        // The cursor is read once, when the observable is built, so every page needs a new call; a
        // reused observable keeps requesting the same page.
        return NextPageFlow(
            communityRepository.observeCommunities(nextPageCursor()),
            this,
        ).asObservable()
    }

    override fun showLoading() {
        super.showLoading()
        val state = currentState
        // No placeholders are added when the list already ends with one, so repeated showLoading
        // calls don't pile them up.
        val shouldAddDivider = state.items.lastOrNull() !is DividerItem
        val items =
            if (shouldAddDivider) {
                // Example: while more pages are expected, 7 shimmer rows are appended and
                // isRefreshing is true; on the last page, a single row is appended and
                // isRefreshing is false.
                val length = if (hasNextPage) 7 else 1
                val shimmers = ListUtils.repeat(DividerItem, length)
                state.items + shimmers
            } else {
                state.items
            }
        postStateWithDefaults(state.copy(items = items, isRefreshing = hasNextPage))
    }

    override fun onItemsLoaded(items: List<CommunityItem>) {
        // The new state is built from the ListViewModel constructor, not copied from currentState,
        // so every field except items starts from its defaults.
        postStateWithDefaults(
            ListViewModel(
                items = items.filter { it !is DividerItem },
            ),
        )
    }

    override fun onLoadError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching communities next page!")
        val message = errorMessageMapper.getErrorMessage(throwable)
        // The rows already shown are kept, minus placeholders, so a failed page leaves earlier
        // pages visible beside the error message.
        val items = currentState.items.filter { it !is DividerItem }

        postStateWithDefaults(
            ListViewModel(
                items = items,
                isRefreshing = false,
                errorMessage = message,
            ),
        )
    }

    override fun clearItems() {
        super.clearItems()
        // An empty state is posted after the base class clears, so observers also see an empty
        // list.
        postStateWithDefaults(ListViewModel<CommunityItem>(emptyList()))
    }

    fun resetColoringAndMask() {
        appColoringManager.resetToDefault()
        // The relay is shared, so every other observer of maskedPersonCommunicator also sees the
        // mask cleared.
        maskedPersonCommunicator.publish(NoMask)
    }

    // Maps each page of community data to list items, appending the empty state when there are none
    internal class NextPageFlow(
        private val flow: Flow<PaginatedData<CommunityData>>,
        private val viewModel: CommunityListViewModel,
    ) : Flow<ApiResponse<CommunityItem>> {
        override suspend fun collect(collector: FlowCollector<ApiResponse<CommunityItem>>) {
            // Each collection starts a new collection of the upstream flow with a fresh
            // NextPageCollector, and nothing is cached between them.
            flow.collect(NextPageFlow.NextPageCollector(collector, viewModel))
        }

        internal class NextPageCollector(
            private val collector: FlowCollector<ApiResponse<CommunityItem>>,
            private val viewModel: CommunityListViewModel,
        ) : FlowCollector<PaginatedData<CommunityData>> {
            override suspend fun emit(value: PaginatedData<CommunityData>) {
                val domainItems = value.items.map { viewModel.communityItemUIConverter.convert(it) }
                val items = mutableListOf<CommunityItem>()
                items.addAll(domainItems)
                // When totalCount is zero or below, EmptyItem and LoadingItem follow the items;
                // the adapter shows these as the error-style state and a learn-more row. Example:
                // totalCount 0 with no items gives [EmptyItem, LoadingItem].
                if (value.pageInfo.totalCount <= 0) {
                    items.add(EmptyItem)
                    items.add(LoadingItem)
                }
                // The page's pageInfo is passed on unchanged, so the converted page keeps its
                // paging data while toModel wraps it in the ApiResponse type.
                collector.emit(PaginatedData(items, value.pageInfo).toModel())
            }
        }
    }
}
