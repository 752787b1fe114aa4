/*
 * Screen that decides where the home tab should go. On each resume it asks its view model to
 * refresh. It then turns the resulting home event into a navigation direction and navigates with
 * fixed enter, exit and pop animations. Its only drawn content is a Compose toolbar.
 */
package com.dravono.apps.feature.community.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dravono.apps.core.ui.base.SimpleViewState
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.feature.community.databinding.FragmentHomeBinding
import app.navigation2.NavActions
import navigation.NavAnimations
import components.contentInAppThemeWithManager
import community.HomeTabComposableSingletons
import community.HiltHomeTabFragmentBase
import nortatra.navigateToDirectionIfExists

public class HomeTabDecisionMakerFragment : HiltHomeTabFragmentBase<SimpleViewState, HomeTabDecisionMakerViewModel>() {
    /**
     * The binding is held through a delegate, so it is set in onCreateView and read later in
     * setToolbarUi.
     */
    private var binding: FragmentHomeBinding by viewBinding()

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so the same instance
     * survives configuration changes.
     */
    override fun createViewModel(): HomeTabDecisionMakerViewModel =
        ViewModelProvider(this)[HomeTabDecisionMakerViewModel::class.java]

    /**
     * The layout is inflated with attachToRoot false and stored before its root is returned, so it
     * is ready by the time onViewCreated runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentHomeBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume means that coming back to this tab re-checks the current
        // selection and navigates again.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarUi()
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. It is
        // registered here, before onResume triggers the first refresh.
        viewModel.homeEvent.observe(viewLifecycleOwner) { event: HomeEvent->
            this.handleHomeEvent(event)
        }
    }

    /**
     * Nothing is drawn from state; this screen acts only through homeEvent.
     */
    override fun renderContent(state: SimpleViewState) {
    }

    private fun handleHomeEvent(event: HomeEvent) {
        // The when covers all three HomeEvent cases. NoSelection still yields a direction,
        // emptyAction, which goes to the same navigate call.
        val direction = when(event) {
            is HomeEvent.CommunitySelected -> NavActions.communityDetails(event.communityId)
            is HomeEvent.EventSelected -> NavActions.eventDetails(eventId = event.eventId)
            HomeEvent.NoSelection -> NavActions.emptyAction()
        }
        findNavController().navigateToDirectionIfExists(direction, buildNavOptions())
    }

    /**
     * A new NavOptions is built for each navigation, with all four transition animations set.
     */
    private fun buildNavOptions(): NavOptions = NavOptions.Builder()
        .setEnterAnim(NavAnimations.NAV_ENTER_ANIM)
        .setExitAnim(NavAnimations.NAV_EXIT_ANIM)
        .setPopEnterAnim(NavAnimations.NAV_POP_ENTER_ANIM)
        .setPopExitAnim(NavAnimations.NAV_POP_EXIT_ANIM)
        .build()

    private fun setToolbarUi() {
        // The composition is disposed when the view tree's lifecycle is destroyed, which matches
        // the fragment's view rather than the fragment itself.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.composeView.setContent {
            // The toolbar content is wrapped in the app theme driven by appColoringManager.
            contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                HomeTabComposableSingletons.lambda()
            }
        }
    }
}
