/*
 * Loads one community's details and turns them into screen state and navigation actions. execute
 * posts a loading state, or an offline state when there is no network, and then starts a fetch.
 * Each fetched value applies the community theme, publishes the masked profile, caches the screen
 * context and posts the sections. On error the current sections are kept, or the join-event tabs
 * are used instead. Normal completion logs the view and clears the loading flag. View clicks
 * depend on a completed fetch, because they look the view up in the stored community.
 */
package com.dravono.apps.feature.community.details

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import appstate.AppStateManager
import com.dravono.apps.core.data.repository.CommunityRepository
import com.dravono.apps.core.ui.base.ActionCallback
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.base.screencontext.ScreenContextCache
import com.dravono.apps.core.ui.base.screencontext.ScreenContextEntry
import com.dravono.apps.feature.community.event.details.ViewShowTracker
import com.dravono.apps.feature.people.person.MaskRelay
import communitydata.CommunityDetailsData
import communitydata.CommunityQuery
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import timber.log.Timber
import community.SelectedCommunityOrEventManager

class CommunityViewModel(
    baseDependencies: CoreDependencies,
    private val initData: MeetingInvitationRepository,
    private val sectionGenerator: CommunityDetailsContentBuilder,
    private val joinEventSectionGenerator: CommunityTabsProvider,
    private val stateManager: AppStateManager,
    private val communityColoringAdjustment: CommunityColoringAdjustment,
    private val dravonoAnalytics: Analytics,
    private val selectedCommunityOrEventManager: SelectedCommunityOrEventManager,
    private val maskedPersonCommunicator: MaskRelay,
    private val communityViewToActionConverter: CommunityViewToActionConverter,
    private val eventViewAnalyticsUseCase: ViewShowTracker,
    private val screenContextCache: ScreenContextCache,
    private val communityRepository: CommunityRepository
) : BaseViewModel<CommunityViewState>(baseDependencies), ActionCallback {

    /**
     * Carries single-shot navigation actions, which are exposed read-only through actions.
     */
    private val stateFlow = SingleLiveEvent<CommunityEventDetails>()
    val actions: LiveData<CommunityEventDetails> = stateFlow
    /**
     * This is set on each fetched value, and onViewSelected requires it to be non-null.
     */
    private var currentCommunity: CommunityDetailsData? = null

    interface Factory {
        fun create(initData: MeetingInvitationRepository): CommunityViewModel
    }

    private fun getCommunityDetails() {
        viewModelScope.launch {
            communityRepository.getCommunity(
                CommunityQuery.ById(communityId = initData.communityId)
            )
                .onCompletion { cause ->
                    if (cause == null) {
                        dravonoAnalytics.trackCommunityViewed(initData.communityId)
                        showCachedOrEmpty()
                    }
                }
                .catch { showFetchError(it) }
                .collectLatest(::onCommunityFetched)
        }
    }

    private fun trackViewClicked(viewId: String) {
        eventViewAnalyticsUseCase.trackCommunityViewShown(viewId, initData.communityId)
    }

    private fun onCommunityFetched(community: CommunityDetailsData) {
        currentCommunity = community
        selectedCommunityOrEventManager.setSelectedCommunityId(initData.communityId)
        communityColoringAdjustment.applyTheme(community.theme)
        maskedPersonCommunicator.publish(sectionGenerator.toMaskedProfile(community.profile))
        val sections = sectionGenerator.buildSections(community)

        // record the community in the screen context
        ScreenContextEntry.Community(
            communityId = initData.communityId,
            name = community.name
        ).let(screenContextCache::put)

        // Null sections from the builder are dropped, and isLoading stays at its default of false.
        postStateWithDefaults(
            CommunityViewState(sections = sections.filterNotNull(), name = community.name)
        )
    }

    private fun showFetchError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching community details!")
        val errorMessage = errorMessageMapper.getErrorMessage(throwable)
        postStateWithDefaults(
            CommunityViewState(
                sections = state.sections.ifEmpty { joinEventSectionGenerator.tabsNew.filterNotNull() },
                isLoading = false,
                errorMessage = errorMessage
            )
        )
    }

    private fun showCachedOrEmpty() {
        // After a successful fetch the sections are already set, so only the loading flag is
        // cleared. A flow that completes without emitting falls through to the join-event tabs.
        if (state.sections.isNotEmpty()) {
            postStateWithDefaults(state.copy(isLoading = false))
            return
        }
        postStateWithDefaults(
            CommunityViewState(
                sections = joinEventSectionGenerator.tabsNew.filterNotNull(),
                isLoading = false
            )
        )
    }

    override fun execute() {
        clearDisposables()
        if (stateManager.isNetworkAvailable()) {
            postStateWithDefaults(
                if (hasState()) {
                    CommunityViewState(sections = state.sections, name = state.name, isLoading = true)
                } else {
                    CommunityViewState(isLoading = true)
                }
            )
            getCommunityDetails()
        } else {
            // When offline, no fetch starts and the whole state is replaced, so earlier sections
            // are dropped.
            postStateWithDefaults(CommunityViewState(isLoading = false, isNetworkAvailable = false))
        }
    }

    fun onViewSelected(viewId: String) {
        // Tracking runs before the lookups, so the click is recorded even if the checks below
        // throw.
        trackViewClicked(viewId)
        val community = requireNotNull(currentCommunity)
        // first throws NoSuchElementException if viewId is not among the community's views.
        // requireNotNull above throws if no community has been fetched yet.
        val communityView = community.views.first { it.view.id == viewId }
        stateFlow.postValue(
            communityViewToActionConverter.toAction(
                view = communityView,
                communityId = initData.communityId,
                communitySlug = community.slug
            )
        )
    }
}
