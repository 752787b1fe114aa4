/*
 * Hosts the settings screen by inflating a binding layout and filling its compose view with a
 * themed app bar and SettingsScreen, both driven by the view model's state LiveData. User actions
 * on the screen call view-model methods directly. One-off events from the view model's events
 * stream are observed on the view lifecycle and become a web page launch, a navigation action or a
 * toast. Settings are reloaded on every resume. Choosing a theme saves it and then starts
 * MainActivity.
 */
package com.dravono.apps.android.ui.me.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.di.StringIds
import app.ui.appbar.DravonoTopAppBar
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.showToast
import com.dravono.apps.core.ui.web.web.WebViewActivity
import components.contentInAppThemeWithManager
import databinding.FragmentSettingsBinding
import settings.view.BaseFragment
import settings.view.SettingsScreen
import settings.view.SettingsState
import settings.view.ThemeMode

class SettingsFragment : BaseFragment<SettingsState, SettingsViewModel>() {

    /**
     * Assigned in onCreateView and first read in onViewCreated, so it must not be read before the
     * view is inflated.
     */
    private var binding: FragmentSettingsBinding by viewBinding()

    override fun createViewModel(): SettingsViewModel {
        // The provider is scoped to this fragment, so the same view model instance survives
        // configuration changes.
        return ViewModelProvider(this)[SettingsViewModel::class.java]
    }

    override fun renderState(state: SettingsState) {
        // SettingsState is rendered by the Compose content.
    }

    private fun changeTheme(themeMode: ThemeMode) {
        // The mode is handed to the view model before MainActivity is started, so the new activity
        // is created after the change is requested.
        viewModel.setThemeMode(themeMode)

        openMainActivity()
    }

    private fun handleEvents(event: SettingsEvents) {
        when (event) {
            is SettingsEvent.OpenUrl -> openWebPage(event.url)
            // Navigates with the argument-free action from SettingsFragmentDirections.
            SettingsEvent.NavigateAway ->
                findNavController().navigate(
                    SettingsFragmentDirections.createNavAction(),
                )

            is SettingsEvent.ShowMessage -> requireContext().showToast(event.message)
        }
    }

    private fun openMainActivity() {
        startActivity(MainActivity.newIntent(requireContext()))
    }

    private fun openWebPage(url: String) {
        startActivity(WebViewActivity.createIntent(requireContext(), url, null))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSettingsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first, so returning from another screen or activity
        // loads the settings again.
        viewModel.loadSettings()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it ends together
            // with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                    // The state is null until the LiveData holds a value, and nothing is drawn
                    // until then.
                    val state by viewModel.stateLiveData.observeAsState()

                    state?.let {
                        Column {
                            DravonoTopAppBar(
                                title = stringResource(StringIds.settingsTitle),
                                appBarTitle = null,
                                onBackArrowPressed = { findNavController().navigateUp() },
                            )

                            SettingsScreen(
                                state = it,
                                onLanguageButtonSelected = viewModel::resetState,
                                onOnlineVisibilityChanged = viewModel::setOnlineStatusVisible,
                                onManagePreferencesSelected = viewModel::onSettingsOpened,
                                onThemeSelected = ::changeTheme,
                                onDeleteAccountSelected = viewModel::onSettingsRetried,
                            )
                        }
                    }
                }
            }
        }

        // Using viewLifecycleOwner removes the observer when the view is destroyed, so a recreated
        // view does not collect duplicate observers.
        viewModel.events.observe(viewLifecycleOwner, ::handleEvents)
    }
}
