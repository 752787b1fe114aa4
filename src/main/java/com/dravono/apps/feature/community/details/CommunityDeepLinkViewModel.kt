/*
 * Resolves a community deep link into a single UI state published on uiState. loadCommunityDetails
 * fetches the community by the slug from the init args, taking the repository flow's first
 * emission. A null result becomes an Error with the community load string, and a thrown failure
 * becomes an Error with the mapped message. A loaded community goes to resolveDeepLink, where the
 * redirection resolver chooses between opening a session view, opening event details, or returning
 * to the previous screen.
 */
package com.dravono.apps.feature.community.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.repository.CommunityRepository
import com.dravono.apps.feature.community.event.details.ViewShowTracker
import communitydata.CommunityDetailsData
import communitydata.CommunityQuery
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import redirection.Redirection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.presentation.ErrorMessageMapper
import community.SelectedCommunityOrEventManager
import app.navigation2.StringResources

class CommunityDeepLinkViewModel @AssistedInject constructor(
    @Assisted val initData: CommunityDeepLinkInitData,
    private val communityRepository: CommunityRepository,
    private val stringResourceProvider: StringResourceProvider,
    private val exceptionHandler: ErrorMessageMapper,
    private val selectedCommunityOrEventManager: SelectedCommunityOrEventManager,
    private val communityUniversalDeepLinkResolver: CommunityRedirectResolver,
    private val communityViewToActionConverter: CommunityViewToActionConverter,
    private val eventViewAnalyticsUseCase: ViewShowTracker,
) : ViewModel() {

    /**
     * Starts at Loading, so collectors see a loading state before loadCommunityDetails is ever
     * called.
     */
    private val uiStateFlow = MutableStateFlow<CommunityDeepLinkUiState>(CommunityDeepLinkUiState.Loading)
    val uiState = uiStateFlow.asStateFlow()

    fun loadCommunityDetails() {
        viewModelScope.launch {
            // Reset to Loading on every call, so a retry after Error shows loading again before
            // the new result arrives.
            uiStateFlow.value = CommunityDeepLinkUiState.Loading

            // first() takes the flow's first value and stops collecting, so later repository
            // updates do not change the state.
            runCatching {
                communityRepository
                    .getCommunity(CommunityQuery.BySlug(initData.args.communitySlug))
                    .first()
            }.onSuccess { communityDetails ->
                handleResult(communityDetails)
            }.onFailure { throwable ->
                emitError(throwable)
            }
        }
    }

    private fun handleResult(communityDetails: CommunityDetailsData?) {
        if (communityDetails != null) {
            resolveDeepLink(communityDetails)
        } else {
            uiStateFlow.value = CommunityDeepLinkUiState.Error(
                stringResourceProvider.getString(StringResources.communityLoadError)
            )
        }
    }

    private fun resolveDeepLink(data: CommunityDetailsData) {
        val nextState = when (val redirection = communityUniversalDeepLinkResolver.resolveRedirection(initData.args)) {
            is Redirection.Community.SessionsView -> {
                // The view is tracked as shown before the lookup, so it is counted even when no
                // view has that id and the result falls back to the previous screen.
                eventViewAnalyticsUseCase.trackCommunityViewShown(redirection.viewId, data.id)

                data.views
                    .find { it.info.id == redirection.viewId }
                    ?.let { view ->
                        selectedCommunityOrEventManager.setSelectedEventId(null)

                        CommunityDeepLinkUiState.DeepLinkResult.DeepLinkResolved.OpenViewScreen(
                            communityEventDetails = communityViewToActionConverter.toAction(
                                view,
                                data.id,
                                initData.args.communitySlug
                            )
                        )
                    }
                    ?: CommunityDeepLinkUiState.DeepLinkResult.DeepLinkNotResolvedOpenPreviousScreen
            }

            is Redirection.Event -> {
                selectedCommunityOrEventManager.setSelectedEventId(null)

                CommunityDeepLinkUiState.DeepLinkResult.DeepLinkResolved.OpenDetailsScreen(
                    communityId = data.id,
                    redirection = redirection
                )
            }
            else -> {
                CommunityDeepLinkUiState.DeepLinkResult.DeepLinkNotResolvedOpenPreviousScreen
            }
        }

        uiStateFlow.value = nextState
    }

    private fun emitError(throwable: Throwable) {
        val errorMessage = exceptionHandler.getErrorMessage(throwable)

        uiStateFlow.value = CommunityDeepLinkUiState.Error(errorMessage)
    }

    /**
     * Assisted factory: the caller supplies initData, and the other constructor dependencies are
     * injected.
     */
    @dagger.assisted.AssistedFactory
    interface CommunityDeepLinkViewModelFactory {
        fun create(initData: CommunityDeepLinkInitData): CommunityDeepLinkViewModel
    }

}
