/*
 * Runs the contacts screen. It inflates a view-bound layout that hosts Compose content, and adds a
 * toolbar menu for search, sorting and an offline-scans entry. State from the view model sets the
 * badge count on that entry and whether the entry is visible. Screen actions from the view model
 * become navigation or activity launches, and meeting-request successes show a snackbar while the
 * view is resumed. The binding is assigned in onCreateView before any toolbar use, and the menu
 * provider and all collectors are tied to the view lifecycle, so they stop when the view is
 * destroyed.
 */
package com.dravono.apps.feature.contacts

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.jakewharton.rxbinding4.appcompat.SearchViewQueryTextEvent
import com.jakewharton.rxbinding4.appcompat.queryTextChangeEvents
import com.dravono.apps.core.ui.base.ToolbarProvider
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.SnackbarHelper
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.feature.contacts.compose.ContactsComponent
import com.dravono.apps.feature.contacts.compose.sortmenu.ContactSortMenu
import com.dravono.apps.feature.contacts.databinding.FragmentContactsBinding
import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccess
import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccessChannel
import components.contentInAppThemeWithManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.badge.ExperimentalBadgeUtils
import com.dravono.apps.core.ui.utils.hideKeyboard
import com.dravono.apps.core.ui.utils.showToast
import app.contacts.sort.SortMenuItem

class ContactsFragment :
    HiltContactsFragment<ContactsViewState, ContactsViewModel>(),
    ToolbarProvider {

    /**
     * Supplies meeting-request success events, which are collected only while the view lifecycle
     * is at least RESUMED.
     */
    @Inject
    lateinit var meetingRequestCommunicator: MeetingRequestSuccessChannel

    /**
     * Badge on the offline-scans toolbar item. It stays null until the menu is created, so
     * renderContent skips the count update until then.
     */
    private var sortPopupMenu: BadgeDrawable? = null
    /**
     * Last known "has offline scans" flag. onPrepareMenu uses it for the item's visibility, and
     * updateMenuVisibility changes it only on a transition.
     */
    private var hasSelection: Boolean = false

    private var binding: FragmentContactsBinding by viewBinding()

    /**
     * Current search subscription. It is replaced each time the search action is chosen and
     * disposed in onDestroyView.
     */
    private var searchDisposable: Disposable? = null

    private val menuProvider = object : MenuProvider {

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_contacts, menu)
            // The badge is attached by item id, so it must be created after the menu is inflated.
            createSortPopup()
        }

        override fun onPrepareMenu(menu: Menu) {
            super.onPrepareMenu(menu)
            menu.findItem(R.id.action_offline_scans).isVisible = hasSelection
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

            when (menuItem.itemId) {
                R.id.action_offline_scans -> {
                    findNavController().navigate(ContactsNavDirections.toContactsAction())
                    return true
                }

                R.id.action_search -> {
                    // If the action view is not a SearchView, observable is null and no
                    // subscription is made. A 500 ms debounce means fast typing of "abc" yields
                    // one event after the pause, and results are moved back to the main thread.
                    val observable = (menuItem.actionView as? SearchView)
                        ?.queryTextChangeEvents()
                        ?.debounce(500, TimeUnit.MILLISECONDS)
                        ?.observeOn(AndroidSchedulers.mainThread())

                    // Disposing first keeps repeated taps on search from stacking several live
                    // subscriptions.
                    searchDisposable?.dispose()
                    searchDisposable = observable?.subscribeBy(
                        onNext = ::onQueryEvent
                    )
                    return true
                }

                R.id.action_sort -> {
                    // The toolbar's view for the sort item serves as the popup anchor; if no such
                    // view is found, nothing is shown but the click is still consumed.
                    val targetMenuItem = getToolbar().findViewById<View>(menuItem.itemId)
                    if (targetMenuItem != null) {
                        showSortPopupWindow(targetMenuItem)
                    }
                    return true
                }

                else -> {
                    // Returning false leaves unknown items to other menu handlers.
                    return false
                }
            }
        }
    }

    private companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentContactsBinding.inflate(inflater, container, false)
        this.binding = binding
        // Ties Compose disposal to the view lifecycle rather than to window detach.
        this.binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner.lifecycle)
        )
        return binding.root
    }

    /**
     * Reads the view binding, so it is usable only after onCreateView has assigned it.
     */
    override fun getToolbar(): Toolbar =
        binding.toolbarView

    override fun onDestroyView() {
        // Stops the debounced search stream so onQueryEvent cannot run after the view is gone.
        searchDisposable?.dispose()
        searchDisposable = null
        super.onDestroyView()
    }

    // The page's start fetches the contacts and the event's pending requests, whose entry heads the list.
    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen refreshes the data and reloads
        // contacts.
        viewModel.refreshIfIdle()
        viewModel.loadContacts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getToolbar().title = getString(R.string.contacts_title)
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)

        binding.composeView.setContent {
            ContactsComponent(appColoringManager = appColoringManager)
        }
        // Actions are delivered only while the view lifecycle is active and are dispatched by
        // handleEvents.
        viewModel.events.observe(viewLifecycleOwner, ::handleEvents)

        getToolbar().popupTheme = R.style.ThemeContactsSortMenu

        // flowWithLifecycle cancels collection below RESUMED and restarts it on resume, and
        // collectLatest drops an unfinished handler if a newer event arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            meetingRequestCommunicator.events
                .flowWithLifecycle(
                    lifecycle = viewLifecycleOwner.lifecycle,
                    minActiveState = Lifecycle.State.RESUMED
                )
                .collectLatest(::displayMeetingRequestSuccessSnackbar)
        }
    }

    override fun renderContent(state: ContactsViewState) {
        // A null message shows nothing, and the toast is skipped when the fragment has no context.
        state.message?.let { message ->
            context?.let { ctx ->
                showToast(ctx, message)
            }
        }

        // Sets the badge count, for example 3 shows "3".
        sortPopupMenu?.number = state.offlineScansCount
        // Any positive count, such as 1, makes the offline-scans item visible; 0 hides it.
        updateMenuVisibility(state.offlineScansCount > 0)
    }

    override fun createViewModel(): ContactsViewModel {
        return ViewModelProvider(this).get(ContactsViewModel::class.java)
    }

    private fun updateMenuVisibility(hasOfflineScans: Boolean) {
        // Only transitions pass. For example, a count going from 0 to 2 flips the flag from false
        // to true, so contacts reload and the menu is invalidated, while going from 2 to 5 does
        // nothing.
        if (this.hasSelection == hasOfflineScans) return

        viewModel.loadContacts()

        if (hasOfflineScans != this.hasSelection)
            activity?.invalidateOptionsMenu()

        this.hasSelection = hasOfflineScans
    }

    @OptIn(ExperimentalBadgeUtils::class)
    private fun createSortPopup() {
        // Without an attached context no badge is made, and later count updates are skipped.
        val context = this.context ?: return

        sortPopupMenu = BadgeDrawable.create(context).also { popup ->
            popup.backgroundColor = ViewUtils.getColor(context, R.drawable.popup_menu_background)
            popup.verticalOffset = -1
            popup.badgeGravity = Gravity.TOP or Gravity.END
            // With two characters allowed, counts above 9 show as "9+".
            popup.maxCharacterCount = 2
            // Anchors the badge to the offline-scans item inside the toolbar, so the menu must
            // already contain that id.
            BadgeUtils.attachBadgeDrawable(popup, getToolbar(), R.id.action_offline_scans)
        }
    }

    private fun displayMeetingRequestSuccessSnackbar(meetingSuccess: MeetingRequestSuccess) {
        // The snackbar's action opens meeting management for the event and meeting carried by the
        // success event.
        SnackbarHelper.showActionSnackbar(binding.root) {
            startMeetingActivity(meetingSuccess)
        }
    }

    private fun startMeetingActivity(meetingSuccess: MeetingRequestSuccess) {
        startActivity(
            coreUINavigator.createManageMeetingIntent(
                context = requireContext(),
                eventId = meetingSuccess.eventId,
                meetingId = meetingSuccess.meetingId,
                manageMeetingUrl = null
            )
        )
    }

    private fun createSortMenuComposeView(onDismiss: () -> Unit): ComposeView {
        // The sort mode is read each time the popup opens, so the check mark reflects the current
        // choice.
        val currentMode = viewModel.loadSortMode()
        // One row per ContactSortOrder entry, and only the entry equal to the current mode is
        // checked.
        val items = ContactSortOrder.entries
            .map { SortMenuItem(mode = it, checked = it == currentMode) }
            .toImmutableList()

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )
            setContent {
                contentInAppThemeWithManager(
                    appColoringManager = appColoringManager
                ) {
                    ContactSortMenu(
                        menuItems = items,
                        onItemClick = { mode ->
                            viewModel.setSortOrder(mode)
                            onDismiss()
                        }
                    )
                }
            }
        }
    }

    private fun onQueryEvent(event: SearchViewQueryTextEvent) {
        // Only a submit hides the keyboard, but both submits and text changes push the query.
        if (event.isSubmitted)
            view?.hideKeyboard()

        // Every event is forwarded, including empty text after the field is cleared.
        viewModel.setSearchQuery(event.queryText.toString())
    }

    private fun startActivityForEvent(event: ContactsScreenAction.OpenConnectionRequestScreen) {
        startActivity(
            coreUINavigator.createPersonIntent(
                context = requireContext(),
                userId = event.userId,
                userName = event.userName,
                personContext = event.personContext,
                person = event.person
            )
        )
    }

    private fun startActivityWithContacts(event: ContactsScreenAction.OpenContactDetail) {
        val context = requireContext()

        // Passes all listed users as an ArrayList together with the index of the tapped entry.
        startActivity(
            coreUINavigator.createUsersIntent(
                context = context,
                users = ArrayList(event.items),
                position = event.index
            )
        )
    }

    private fun startSearchActivity(event: ContactsScreenAction.OpenMessageScreen) {
        val context = requireContext()
        val intent = coreUINavigator.createMessagingIntent(
            context = context,
            userId = event.userId,
            eventId = event.eventId,
            userName = event.userName,
            isUserImportant = false
        )

        startActivity(intent)
    }

    private fun navigateToContactsHome() {
        val bookmarkDirections = ContactsNavDirections.toContactsAction()
        findNavController().navigate(bookmarkDirections)
    }

    private fun navigateToDetail(openOfflineScans: ContactsScreenAction.OpenPendingConnections) {
        val getContacts = ContactsNavDirections.actionPendingConnections(openOfflineScans.eventId)
        findNavController().navigate(getContacts)
    }

    /**
     * The when covers every screen action: OpenOfflineScans is a singleton, and the others carry
     * the data their targets need.
     */
    private fun handleEvents(event: ContactsScreenAction) {
        when (event) {
            is ContactsScreenAction.OpenPendingConnections -> navigateToDetail(event)
            ContactsScreenAction.OpenOfflineScans -> navigateToContactsHome()
            is ContactsScreenAction.OpenMessageScreen -> startSearchActivity(event)
            is ContactsScreenAction.OpenContactDetail -> startActivityWithContacts(event)
            is ContactsScreenAction.OpenConnectionRequestScreen -> startActivityForEvent(event)
        }
    }

    private fun showSortPopupWindow(anchorView: View) {
        // Declared before the compose view so the dismiss lambda can reach the window created
        // below; the lambda reads it only when an item is clicked.
        var popupWindow: PopupWindow? = null
        val composeView = createSortMenuComposeView { popupWindow?.dismiss() }
        val container = FrameLayout(requireContext()).apply {
            id = android.R.id.content
            // A PopupWindow is outside the fragment's view tree, so the lifecycle and saved-state
            // owners must be set on the container for Compose to find them.
            setViewTreeLifecycleOwner(viewLifecycleOwner)
            setViewTreeSavedStateRegistryOwner(viewLifecycleOwner as SavedStateRegistryOwner)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            addView(composeView)
        }

        // The focusable flag lets the popup take focus and close on an outside touch.
        popupWindow = PopupWindow(
            container,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            true
        )
        // Drops the menu below the anchor with no offset, centred by gravity.
        popupWindow.showAsDropDown(anchorView, 0, 0, Gravity.CENTER)
    }
}
