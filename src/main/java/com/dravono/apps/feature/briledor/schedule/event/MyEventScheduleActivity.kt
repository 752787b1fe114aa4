/*
 * Shows an event's schedule as a tab pager, with a loader, an error view or the pager visible
 * according to the view model's TabsState. The event id from the launching intent is passed to the
 * view model, the fragment adapter, the app bar context and the export dialog. The selected tab is
 * held in one Compose int state that both the pager callback and the Compose TabLayout go through
 * selectTab to change. That position is saved to the bundle and applied once to the first Success
 * after recreation. load runs only after the views are wired, and only if the view model has no
 * state yet.
 */
package com.dravono.apps.feature.briledor.schedule.event

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.view.isVisible
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.dravono.apps.core.common.requireStringExtra
import com.dravono.apps.core.ui.base.ViewBindingDelegate
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.databinding.ActivityMyEventScheduleBinding
import components.contentInAppThemeWithManager
import components.DravonoTopAppBarWithContext
import app.briledor.export.ExportBrileDorFragment
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import app.recycler.disableOverScroll as disableScroll
import app.recycler.setOffscreenPageLimit
import app.tabs.state.TabsState
import tabs.ScheduleTab
import tabs.TabLayout
import theme.Spacing
import theme.ThemeProvider

class MyEventScheduleActivity 
    : EventScheduleActivityBase<TabsState, MyEventScheduleViewModel>() {
    
    @Inject
    lateinit var viewModelFactory: MyEventScheduleViewModel.Factory

    val binding by ViewBindingDelegate(this, ActivityMyEventScheduleBinding::inflate)

    // Lazy, so the extra is read from the launching intent on first use; createIntent puts it
    // under the same key.
    private val eventId by lazy {
        intent.requireStringExtra(KEY_EVENT_ID)
    }
    
    // Created on first use in onCreate and bound to the same event id as the view model.
    private val adapter by lazy {
        ScheduleTabAdapter(
            fragmentManager = supportFragmentManager,
            viewLifecycle = lifecycle,
            eventId = eventId
        )
    }

    // The single selected-tab value read by the app bar's TabLayout and written to the bundle in
    // onSaveInstanceState.
    private val selectedPosition = mutableIntStateOf(0)
    // Tab position kept across recreation, applied once to the first Success after it.
    private var restoredPosition: Int? = null
    // Snapshot state read inside the app bar content, so assigning a new list recomposes the app
    // bar and can show or hide the TabLayout.
    private var tabState: ImmutableList<ScheduleTab> by mutableStateOf(persistentListOf())

    override fun createViewModel(): MyEventScheduleViewModel {
        // The factory ignores key, modelClass and handle and always builds from the event id; the
        // cast holds because this provider is asked only for MyEventScheduleViewModel.
        return ViewModelProvider(this, object : AbstractSavedStateViewModelFactory(this, null) {
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ): T {
                return viewModelFactory.create(
                    initData = MyEventScheduleInitData(
                        eventId = eventId
                    )
                ) as T
            }
        })[MyEventScheduleViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The containsKey check keeps null when nothing was saved, because getInt alone would
        // return 0 and override the state's own tab index.
        restoredPosition = savedInstanceState
            ?.takeIf { it.containsKey(KEY_SELECTED_POSITION) }
            ?.getInt(KEY_SELECTED_POSITION)
        setContentView(binding.root)

        with(binding.content) {
            errorView.setOnActionClickedListener { viewModel.refresh() }
            with(viewPager) {
                setOffscreenPageLimit(2)
                disableScroll()
                adapter = this@MyEventScheduleActivity.adapter
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Keeps the shared position in step when the pager changes page by itself.
                        selectTab(position)
                    }
                })
            }
        }
        setupAppBar()
        // Called last so that the error action, the pager and the app bar are ready before the
        // first state is rendered. A view model kept across recreation already holds its tabs.
        if (!viewModel.stateLiveData.isInitialized) {
            viewModel.load()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SELECTED_POSITION, currentPosition)
    }

    override fun onStateRendered(state: TabsState) {
        when (state) {
            is TabsState.Error -> showError(state)
            is TabsState.Loading -> showLoading()
            is TabsState.Success -> showSuccess(state)
        }
    }

    private fun showLoading() {
        with(binding.content) {
            loaderComposeView.isVisible = true
            errorView.isVisible = false
            viewPager.isVisible = false
        }
    }

    private fun showSuccess(state: TabsState.Success) {
        with(binding.content) {
            loaderComposeView.isVisible = false
            errorView.isVisible = false
            viewPager.isVisible = true

            adapter.submitList(state.tabs)
            // A restored position wins only once: with saved 1 and state index 0 this Success
            // shows tab 1, and later Success states use the state's index because the field is
            // cleared.
            val tabIndex = restoredPosition ?: state.currentTabIndex
            restoredPosition = null
            // Skips an index past the submitted tabs; for example, index 1 with only one tab
            // leaves the pager's current item unchanged.
            if ((viewPager.adapter?.itemCount ?: 0) > tabIndex) {
                viewPager.currentItem = tabIndex
            }
            setTabState(state.tabs)
            savePosition(tabIndex)
        }
    }

    private fun showError(state: TabsState.Error) {
        with(binding.content) {
            loaderComposeView.isVisible = false
            viewPager.isVisible = false

            // The message goes through the view's state holder before the view is made visible.
            errorView.message.value = state.errorMessage
            errorView.isVisible = true
        }
    }

    private fun setupAppBar() {
        binding.content.eventAppBarBox.setContent {
            contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                // Tabs are only shown when there is more than one of them
                val isTabLayoutVisible = tabState.size >= MIN_NUMBER_TABS
                Column(modifier = Modifier.fillMaxWidth()) {
                    DravonoTopAppBarWithContext(
                        title = stringResource(R.string.my_event_schedule_title),
                        screenContext = ScreenContext.Event(eventId),
                        onBackArrowPressed = { onBackPressed() },
                        actions = {
                            Icon(
                                painter = painterResource(R.drawable.ic_export),
                                contentDescription = stringResource(R.string.export_content_description),
                                modifier = Modifier
                                    .padding(horizontal = Spacing.m)
                                    .clickable {
                                        // Each tap shows a new export dialog for this event, with
                                        // no fragment tag.
                                        ExportBrileDorFragment.newInstance(eventId)
                                            .show(supportFragmentManager, null)
                                    },
                                tint = ThemeProvider.colors.onSurface
                            )
                        },
                        showDivider = !isTabLayoutVisible
                    )
                    if (isTabLayoutVisible) {
                        TabLayout(
                            tabs = tabState,
                            selectedTabIndexProvider = { currentPosition },
                            onTabSelectionChanged = { selectTab(it) }
                        )
                    }
                }
            }
        }
    }

    // Ignores positions outside the adapter's count. Otherwise it moves the pager, whose
    // onPageSelected calls back here with the same position, where setting the same item again
    // ends the cycle.
    private fun selectTab(position: Int) {
        if ((binding.content.viewPager.adapter?.itemCount ?: 0) > position) {
            binding.content.viewPager.currentItem = position
            savePosition(position)
        }
    }

    private fun savePosition(position: Int) {
        selectedPosition.intValue = position
    }

    // The delegated tabState's setter already takes the name setTabState on the JVM.
    @JvmName("updateTabState")
    private fun setTabState(tabs: ImmutableList<ScheduleTab>) {
        tabState = tabs
    }

    private val currentPosition: Int
        get() = selectedPosition.intValue

    companion object {

        /**
         * Intent extra key for the event id, read by eventId.
         */
        private const val KEY_EVENT_ID = "KEY_EVENT_ID"

        /**
         * Bundle key for the selected tab, written in onSaveInstanceState and read in onCreate.
         */
        private const val KEY_SELECTED_POSITION = "KEY_SELECTED_POSITION"

        /**
         * Two or more tabs make the TabLayout visible.
         */
        private const val MIN_NUMBER_TABS = 2

        /**
         * Puts the event id under the extra that eventId reads on first use.
         */
        fun createIntent(context: Context, eventId: String): Intent {
            val bundle = Bundle()
            bundle.putString(KEY_EVENT_ID, eventId)
            val intent = Intent(context, MyEventScheduleActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }
}
