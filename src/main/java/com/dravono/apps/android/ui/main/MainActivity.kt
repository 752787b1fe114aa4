/*
 * Hosts the main navigation graph behind a bottom navigation bar whose set of tabs (a BottomBar)
 * follows the SelectionMode emitted by SelectedCommunityOrEventManager. onCreate starts an app
 * update request, watches masks for the profile badge, wires the bar, insets and drawer, and
 * observes view model events, while renderState draws badges and the scan button from
 * MainViewState. Tab selection, destination changes, back handling and the home lookup all read
 * the shared tabConfig field, so they act on whichever bar the latest mode chose. Drawer lock mode
 * and open state follow HomeMenuViewModel.uiState, and drawer gestures are reported back to that
 * view model.
 */
package com.dravono.apps.android.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions

import com.google.android.material.badge.BadgeDrawable
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.dravono.apps.android.databinding.ActivityMainBinding
import com.dravono.apps.android.ui.main.termsandconditions.TermsAndConditionsActivity
import com.dravono.apps.core.ui.base.ViewBindingDelegate
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.UniversalLinkHandler
import com.dravono.apps.core.ui.base.home.HomeMenuState
import com.dravono.apps.core.ui.base.home.HomeMenuViewModel
import com.dravono.apps.core.ui.utils.getSystemBarInsets
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.feature.people.mask.Mask
import com.dravono.apps.feature.people.mask.ProfileMask
import com.dravono.apps.feature.people.person.MaskRelay
import com.dravono.apps.feature.scan.base.ScanActivity

import app.Anims
import app.di.ConfigLoader
import app.Layouts
import app.di.ViewIds
import appupdate.AppUpdateChecker
import community.SelectedCommunityOrEventManager
import community.SelectionMode
import app.notification.NotificationInterceptor
import notification.Notification
import notification.PushNotification
import scheduler.SchedulerProvider
import app.theme.AppColoring

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * As a UniversalLinkHandler it forwards links to the visible child fragment; as a
 * NotificationInterceptor it consumes push notifications that carry no deep link.
 */
class MainActivity : BaseMainActivity<MainViewState, MainViewModel>(), UniversalLinkHandler, NotificationInterceptor {

    @Inject
    lateinit var dataPreloader: ConfigLoader

    @Inject
    lateinit var appUpdateManager: AppUpdateChecker

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var maskedPersonCommunicator: MaskRelay

    @Inject
    lateinit var selectedCommunityOrEventManager: SelectedCommunityOrEventManager

    /**
     * Starts as the home bar until modeFlow emits. The destination listener, tab selection, back
     * handling and findHomeDestinationId all read it, so a mode change alters what each of them
     * does from then on.
     */
    private var tabConfig: BottomBar = BottomBars.homeBottomBar
    private var drawerEnabled = false

    override val layoutResId: Int = Layouts.activityMain
    private val binding: ActivityMainBinding by ViewBindingDelegate(this, ActivityMainBinding::inflate)
    private val homeViewModel: HomeMenuViewModel by viewModels()

    /**
     * Assigned in onCreate. renderState and updateProfileBadge write to these badges, so they must
     * exist before any state or mask reaches those methods.
     */
    private lateinit var chatBadge: BadgeDrawable
    private lateinit var notificationBadge: BadgeDrawable
    private lateinit var profileBadge: BadgeDrawable

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window draws behind the system bars; the inset
        // listeners set further down then keep content clear of them.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        viewModel.onActivityCreated()
        dataPreloader.loadConfigOnce()
        // The third callback runs when the request completes without emitting update info, which
        // is logged as no update being available.
        addDisposable(
            appUpdateManager.requestUpdate(this)
                .subscribeOn(schedulerProvider.io())
                .subscribe(
                    { onUpdateInstalled(it) },
                    { onUpdateRequestError(it) },
                    { onNoUpdateAvailable() },
                )
        )

        // Results are observed on the UI scheduler because updateProfileBadge changes a view.
        addDisposable(
            maskedPersonCommunicator
                .masks
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { updateProfileBadge(it) },
                    { logMaskError(it) }
                )
        )

        // A false return from onMenuItemSelected makes the bar refuse the selection and keep the
        // previous item checked.
        binding.bottomNavigation.setOnItemSelectedListener(::onMenuItemSelected)
        // Once a reselect listener is set, the bar does not call the selection listener again for
        // the tab that is already checked.
        binding.bottomNavigation.setOnItemReselectedListener {
            // Reselecting a tab does nothing
        }

        profileBadge = binding.bottomNavigation.getOrCreateBadge(ViewIds.profile)
        chatBadge = binding.bottomNavigation.getOrCreateBadge(ViewIds.chat)
        notificationBadge = binding.bottomNavigation.getOrCreateBadge(ViewIds.notification)
        // Hidden until a ProfileMask arrives from the mask stream.
        profileBadge.setVisible(false)

        // collectLatest keeps the collection running for the activity's lifecycle scope. Each mode
        // only swaps tabConfig; the checked item is corrected on the next destination change.
        lifecycleScope.launch {
            selectedCommunityOrEventManager.modeFlow
                .collectLatest { mode ->
                    onModeChanged(mode)
                }
        }

        viewModel.onViewReady()

        viewModel.events.observe(this) {
            handleMainEvent(it)
        }

        // Example: a left bar inset of 48 becomes 48 px of left padding on mainContent, and its
        // children then see a left inset of 0.
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainContent) { view, insets -> applyHorizontalInsets(view, insets) }
        ViewCompat.setOnApplyWindowInsetsListener(binding.navHostContainer) { view, insets -> applyBottomInsets(view, insets) }

        setupDrawer()
    }

    /**
     * Keeps the existing top and bottom padding and returns the insets reduced horizontally, so
     * descendants do not pad the same sides a second time.
     */
    private fun applyHorizontalInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val barInsets = insets.getSystemBarInsets()
        view.setPadding(barInsets.left, view.paddingTop, barInsets.right, view.paddingBottom)
        return insets.inset(
            barInsets.left, 0,
            barInsets.right, 0
        )
    }

    private fun applyBottomInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Consume the bottom inset so the children don't apply it again
        val barInsets = windowInsets.getSystemBarInsets()
        // Example: a bottom inset of 63 reaches the children as 0, while the top, left and right
        // insets pass through unchanged.
        return windowInsets.inset(0, 0, 0, barInsets.bottom)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A link delivered to the running activity is handed to the navigation controller.
        navController.handleDeepLink(intent)
    }

    override fun getNavHostId(): Int = Layouts.mainGraph

    /**
     * On every destination change, including back navigation and deep links, the bar checks the
     * tab that owns the new destination in the current tabConfig.
     */
    override fun setupNavigationListener() {
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            val item = tabConfig.findTabForDestination(destination)
            binding.bottomNavigation.menu.findItem(item.menuActionId).isChecked = true
        }
    }

    override fun createViewModel(): MainViewModel {
        return ViewModelProvider(this).get(MainViewModel::class.java)
    }

    /**
     * A count of 0 hides its badge; any other count is shown as a number. The scan click listener
     * is set again on each render.
     */
    override fun renderState(state: MainViewState) {
        notificationBadge.number = state.unreadNotificationsCount
        notificationBadge.setVisible(state.unreadNotificationsCount != 0)
        chatBadge.number = state.unreadMessagesCount
        chatBadge.setVisible(state.unreadMessagesCount != 0)

        // The bar's scan item and the separate scan button are both shown only when
        // showLeadScanButton is true.
        binding.bottomNavigation.menu.findItem(ViewIds.scan).isVisible = state.showLeadScanButton
        binding.scanButton.visibility = if (state.showLeadScanButton) View.VISIBLE else View.GONE
        binding.scanButton.setOnClickListener { viewModel.onScanLeadClicked() }
    }

    override fun handleUniversalLink(universalLink: String): Boolean {
        // Returns false when there is no child fragment or when it does not handle links.
        val childFragment = findCurrentChildFragment() as? UniversalLinkHandler ?: return false
        return childFragment.handleUniversalLink(universalLink)
    }

    override fun isDrawerEnabled(): Boolean {
        return drawerEnabled
    }

    override fun handleNotification(notification: Notification): Boolean {
        // Setting selectedItemId goes through onMenuItemSelected, so the switch succeeds only if
        // the current bar has a notification tab. Other notifications return false and are left to
        // the caller.
        return if (notification is PushNotification && notification.deepLink == null) {
            binding.bottomNavigation.selectedItemId = ViewIds.notification
            true
        } else {
            false
        }
    }

    private fun setupDrawer() {
        setupToolbar()
        observeDrawerMenuState()
        // Reporting drawer gestures to homeViewModel keeps its uiState in line with what the user
        // did.
        binding.drawerLayout.addDrawerListener(DrawerListener(
            onDrawerOpened = { homeViewModel.onDrawerOpened() },
            onDrawerClosed = { homeViewModel.onDrawerClosed() }
        ))
    }

    private fun logMaskError(it: Throwable) {
        Timber.e(it, "Error getting the masked profile!")
    }

    private fun updateProfileBadge(mask: Mask) {
        // Any mask other than ProfileMask hides the badge.
        profileBadge.setVisible(mask is ProfileMask)
    }

    private fun onUpdateInstalled(appUpdateInfo: AppUpdateInfo) {
        Timber.d("App update availability report: INSTALLED UPDATE, CODE:" + appUpdateInfo.availableVersionCode())
    }

    private fun onUpdateRequestError(throwable: Throwable) {
        Timber.e(throwable, "App update availability report: ERROR CHECKING FOR APP UPDATES")
    }

    private fun onNoUpdateAvailable() {
        Timber.d("App update availability report: NO UPDATE AVAILABLE")
    }

    private fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return selectTabById(menuItem.itemId)
    }

    private fun onModeChanged(mode: SelectionMode) {
        tabConfig = modeToTabConfig(mode)
    }

    /**
     * The when is exhaustive, so adding a SelectionMode needs a bar mapped here.
     */
    private fun modeToTabConfig(mode: SelectionMode): BottomBar = when(mode) {
        SelectionMode.CommunityList -> BottomBars.homeBottomBar
        SelectionMode.CommunityDetails -> BottomBars.chatBottomBar
        SelectionMode.EventDetails -> BottomBars.eventsBottomBar
    }

    private fun selectTabById(menuItemId: Int): Boolean {
        // Returns false for ids that the current bar has no tab for.
        val item = tabConfig.findTabByMenuActionId(menuItemId) ?: return false
        selectTab(item)
        return true
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        // ColorStateList uses the first matching state set, and the empty set matches every state,
        // so it must stay last.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked), // Checked item
            intArrayOf() // Any other state
        )
        val colors = intArrayOf(
            coloring.primaryColor,
            ViewUtils.withAlpha(coloring.primaryColor, 127)
        )
        val colorStateList = ColorStateList(states, colors)
        binding.bottomNavigation.itemIconTintList = colorStateList
        binding.scanButton.backgroundTintList = ViewUtils.toColorStateList(coloring.secondaryColor)
    }

    private fun selectTab(tab: BottomBarTab) {
        // The home tab returns to the most recent entry of the bar's graph and keeps it. If the
        // back stack has no such entry, nothing happens.
        if (tab == tabConfig.homeTab) {
            val homeId = findHomeDestinationId()
            if (homeId != null) {
                navController.popBackStack(homeId, false)
            }
        } else {
            navigateTo(tab.navigationId)
        }
    }

    private fun navigateTo(id: Int) {
        // Single-top stops a tab from stacking onto itself.
        val builder = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setEnterAnim(Anims.enter)
            .setExitAnim(Anims.exit)
            .setPopEnterAnim(Anims.popEnter)
            .setPopExitAnim(Anims.popExit)
        val homeId = findHomeDestinationId()
        if (homeId != null) {
            // Popping to the home entry, non-inclusively, keeps tabs from piling up: with home, A
            // and B on the back stack, picking tab C leaves home and C.
            builder.setPopUpTo(homeId, false)
        }
        navController.navigate(id, null, builder.build())
    }

    // Last back stack destination that belongs to the graph of the current bottom bar
    @SuppressLint("RestrictedApi")
    private fun findHomeDestinationId(): Int? {
        // currentBackStack is a library-restricted API, which is what the lint suppression covers.
        val backQueue = navController.currentBackStack.value
        val homeId = tabConfig.navigationId
        // Matches on the entry's parent graph id and returns null when no entry belongs to
        // tabConfig's graph.
        return backQueue.lastOrNull { entry -> entry.destination.parent?.id == homeId }?.destination?.id
    }

    private fun findCurrentChildFragment(): BaseFragment<*, *>? {
        // Takes the activity's first fragment as the host and returns the first BaseFragment among
        // its children, or null.
        val fragments = supportFragmentManager.fragments
        val childFragment = fragments.firstOrNull() ?: return null
        return childFragment.childFragmentManager.fragments
            .filterIsInstance<BaseFragment<*, *>>()
            .firstOrNull()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The screen-specific cleanup runs before the superclass performs the up navigation.
        handleUpNavigation()
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        val isTopLevelDestination = isRootDestination()
        // At a top-level destination of the current bar, back finishes the activity instead of
        // navigating.
        if (isTopLevelDestination) {
            finishAfterTransition()
        } else if (!onSupportNavigateUp()) {
            super.onBackPressed()
        }
    }

    private fun isRootDestination(): Boolean {
        return tabConfig.topLevelDestinationIds.contains(navController.currentDestination?.id)
    }

    private fun handleUpNavigation() {
        val currentDestinationId = navController.currentDestination?.id
        // Leaving the community screen clears the selection, and leaving the event chat notifies
        // the view model.
        if (ViewIds.community == currentDestinationId) {
            viewModel.clearSelection()
        } else if (ViewIds.eventChat == currentDestinationId) {
            viewModel.backOnEventChat()
        }
    }

    private fun observeDrawerMenuState() {
        lifecycleScope.launch {
            homeViewModel.uiState.collectLatest { drawerState ->
                when (drawerState) {
                    // A Closed state locks the drawer shut so it cannot be swiped open.
                    HomeMenuState.Closed -> {
                        binding.drawerLayout.setDrawerLockMode(
                            toDrawerLockMode(enabled = false)
                        )
                    }
                    is HomeMenuState.Open -> {
                        binding.drawerLayout.setDrawerLockMode(
                            toDrawerLockMode(enabled = true)
                        )
                        // Open or close is called only when the state and the drawer differ, which
                        // avoids repeated calls on emissions that change nothing.
                        if (drawerState.isOpen && !binding.drawerLayout.isOpen) {
                            binding.drawerLayout.open()
                        } else if (!drawerState.isOpen && binding.drawerLayout.isOpen) {
                            binding.drawerLayout.close()
                        }
                    }
                }
            }
        }
    }

    private fun setupToolbar() {
        // Clears the selection and pops the community destination itself, because the pop is
        // inclusive.
        binding.toolbar.onBackClickListener = {
            viewModel.clearSelection()
            navController.popBackStack(ViewIds.community, true)
        }
        // Only reports the close. The drawer itself closes when observeDrawerMenuState receives a
        // state asking for that.
        binding.toolbar.onCloseSideMenu = {
            homeViewModel.onDrawerClosed()
        }
    }

    private fun toDrawerLockMode(enabled: Boolean): Int {
        return if (enabled) {
            DrawerLayout.LOCK_MODE_UNLOCKED
        } else {
            DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        }
    }

    private fun handleMainEvent(mainEvent: MainEvent) {
        // Each event starts a separate activity; the scan activity receives the scan parameters
        // carried by the event.
        when (mainEvent) {
            is MainEvent.RedirectToTermsAndConditions -> startActivity(
                TermsAndConditionsActivity.createIntent(this)
            )
            is MainEvent.OpenScanActivity -> startActivity(
                ScanActivity.createIntent(this, mainEvent.scanParams)
            )
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java).apply {
                // Clears the existing task so this activity starts as the only one in a new task.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }

        fun createIntentWithUri(context: Context, uri: Uri): Intent {
            // The URI becomes the intent data that navController.handleDeepLink reads in
            // onNewIntent.
            return Intent(Intent.ACTION_VIEW, uri, context, MainActivity::class.java)
        }
    }
}
