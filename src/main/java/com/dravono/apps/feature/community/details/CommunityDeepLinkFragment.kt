/*
 * Resolves a community deep link and shows its progress in a themed Compose view. When the view is
 * created it asks the view model to load community details, then renders the view model's UI
 * state: a spinner while loading, or an error view whose retry loads again. A deep-link result is
 * handled once. A resolved result is handed to an injected navigator or redirect launcher, and
 * then the screen moves to community details. An unresolved result shows a toast and pops back.
 * The view model is built from the navigation arguments by an injected factory.
 */
package com.dravono.apps.feature.community.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.theme.AppColoringManager
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.feature.community.R
import components.createThemedComposeView
import javax.inject.Inject
import app.lottie.LottieErrorView
import theme.ThemeProvider

/**
 * The injected lateinit fields are read in view callbacks, the view model delegate and
 * handleState; reading one before it is assigned throws UninitializedPropertyAccessException.
 */
class CommunityDeepLinkFragment : BaseCommunityDeepLinkFragment() {
    @Inject
    lateinit var communityEventDetailsActionHandler: CommunityDetailsNavigator

    @Inject
    lateinit var communityDeepLinkActionHandler: CommunityRedirectLauncher

    @Inject
    lateinit var communityDeepLinkViewModelFactory: CommunityDeepLinkViewModel.CommunityDeepLinkViewModelFactory

    @Inject
    lateinit var appColoringManager: AppColoringManager

    private val args by navArgs<CommunityDeepLinkFragmentArgs>()
    /**
     * The view model is created lazily on first access, so the args and the injected factory are
     * read then and not at construction. The viewModels delegate scopes it to this fragment, so it
     * outlives view recreation.
     */
    private val viewModel by viewModels<CommunityDeepLinkViewModel> {
        object : AbstractSavedStateViewModelFactory(this, arguments) {
            /**
             * The factory ignores the key and the SavedStateHandle; the view model is built only
             * from the navigation arguments, wrapped in its init data. The unchecked cast
             * holds because this delegate only ever requests CommunityDeepLinkViewModel.
             */
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle,
            ) = communityDeepLinkViewModelFactory.create(CommunityDeepLinkInitData(args)) as T
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = createThemedComposeView(
        context = requireContext(),
        appColoringManager = appColoringManager,
    ) {
        // collectAsState with no initial value requires uiState to be a StateFlow; each new value
        // recomposes the when below.
        val uiState by viewModel.uiState.collectAsState()

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Loading and Error draw UI. DeepLinkResult draws nothing and instead triggers
            // navigation, once per result rather than on every recomposition.
            when (val state = uiState) {
                is CommunityDeepLinkUiState.DeepLinkResult -> {
                    // The effect is keyed on state, so only a result that is not equal to the
                    // previous one relaunches handleState; recomposition with an equal result does
                    // nothing.
                    LaunchedEffect(state) { handleState(state) }
                }

                is CommunityDeepLinkUiState.Loading -> {
                    CircularProgressIndicator(color = ThemeProvider.colors.primary)
                }

                is CommunityDeepLinkUiState.Error -> {
                    LottieErrorView(
                        title = stringResource(R.string.error_title),
                        message = state.errorMessage,
                        actionButtonText = stringResource(R.string.retry),
                        animationUrl = stringResource(R.string.error_image_url),
                        onActionButtonClick = { viewModel.loadCommunityDetails() },
                    )
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, such as returning from the back stack, so loading is
        // requested again even though the view model is kept.
        viewModel.loadCommunityDetails()
    }

    private fun handleState(state: CommunityDeepLinkUiState.DeepLinkResult) {
        when (state) {
            is CommunityDeepLinkUiState.DeepLinkResult.DeepLinkResolved.OpenViewScreen -> {
                // The handler is dispatched before navigating, while this fragment still supplies
                // a valid context.
                communityEventDetailsActionHandler.dispatch(requireContext(), state.communityEventDetails)
                navigateToCommunity(state.communityId)
            }
            is CommunityDeepLinkUiState.DeepLinkResult.DeepLinkResolved.OpenDetailsScreen -> {
                // The redirect is scoped to a Community content context built from the same
                // communityId that is used for the navigation below.
                communityDeepLinkActionHandler.launchRedirect(
                    requireContext(),
                    ContentContext.Community(state.communityId),
                    state.redirection,
                )
                navigateToCommunity(state.communityId)
            }
            is CommunityDeepLinkUiState.DeepLinkResult.DeepLinkNotResolvedOpenPreviousScreen -> {
                // Navigate back to the previous screen
                Toast.makeText(requireContext(), getString(R.string.deep_link_not_resolved), Toast.LENGTH_SHORT).show()
                // The deep-link screen is removed and the user returns to the destination beneath
                // it; no details screen is opened.
                findNavController().popBackStack()
            }
        }
    }

    private fun navigateToCommunity(communityId: String) {
        // setPopUpTo with inclusive false pops every destination above deep_link_pop_up_target but
        // keeps the target. This deep-link fragment therefore leaves the back stack, and pressing
        // back from details returns to the target.
        val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.enter_anim)
            .setExitAnim(R.anim.exit_anim)
            .setPopEnterAnim(R.anim.pop_enter_anim)
            .setPopExitAnim(R.anim.pop_exit_anim)
            .setPopUpTo(R.id.deep_link_pop_up_target, inclusive = false)
            .build()
        findNavController().navigate(CommunityNavDirections.toCommunityDetails(communityId), navOptions)
    }
}
