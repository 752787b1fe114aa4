/*
 * Shows one meeting's detail screen by wiring list, menu and sheet callbacks into MeetingViewModel
 * and turning its output back into views. renderContent switches the visible containers for each
 * MeetingViewState and feeds list items to MeetingAdapter, while handleEvents takes each
 * MeetingAction from the view model and starts an activity, shows a dialog or sheet, or navigates.
 * Overflow menu availability is cached in overflowMenuState and only a change invalidates the
 * menu, so onCreateMenu re-runs against the new value. pendingRefresh links openBookMeeting to
 * onStart so the meeting reloads once after returning from rescheduling. The view model is created
 * from the navigation arguments meetingId and manageMeetingUrl.
 */
package com.dravono.apps.feature.meetings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.meetings.bottomsheets.MeetingOverflowMenuBottomSheet
import app.meetings.bottomsheets.MeetingOverflowListener
import app.meetings.ui.MeetingAdapter
import app.meetings.ui.MeetingAdapterCallbacks
import app.meetings.ui.MeetingDescriptionCallbacks
import app.meetings.ui.MeetingRateCallbacks
import app.meetings.ui.ParticipantClickListener
import app.meetings.ui.ParticipantActionListener
import app.ui.loader.LoaderDialogFragment
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.base.StyledAlertDialog
import com.dravono.apps.core.ui.base.ToolbarProvider
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.AcceptMeeting
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.DeclineMeeting
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.Dismissed
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetCallbacks
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetEvent
import com.dravono.apps.core.ui.utils.showToast
import com.dravono.apps.core.ui.web.web.WebViewActivity
import meetings.binding.MeetingsListBinding
import com.dravono.apps.feature.briledor.meet.BookMeetingActivity
import com.dravono.apps.feature.briledor.meet.invitation.ParticipantsCallback
import com.dravono.apps.feature.briledor.meet.invitation.UpdateMeetingParticipantsDialog
import dagger.hilt.android.AndroidEntryPoint
import components.contentInAppThemeWithManager
import dialogs.SimpleAlertDialog
import app.meeting.MeetingRating
import java.util.Locale
import javax.inject.Inject
import statuschange.StatusChangeDialog
import statuschange.StatusChangeResults
import app.maps.parameters.CommonParameters
import app.maps.parameters.MapFocus

/**
 * The three callback interfaces besides ToolbarProvider receive results from the time-conflict
 * sheet, overflow-menu sheet and participant dialog this fragment shows, and each implementation
 * below forwards to the view model.
 */
@AndroidEntryPoint
internal class MeetingFragment : HiltMeetingFragment<MeetingViewState, MeetingViewModel>(), TimeConflictBottomSheetCallbacks,
    MeetingOverflowListener, ParticipantsCallback, ToolbarProvider {

    /**
     * Used only inside createViewModel, where it receives the meeting id and manage URL from the
     * navigation arguments.
     */
    @Inject
    lateinit var meetingViewModelFactory: MeetingViewModel.Factory

    /**
     * Builds the intents for chat, chat room, exhibitor, event, user profile and map screens
     * started from handleEvents.
     */
    @Inject
    lateinit var navigator: MeetingIntentFactory

    /**
     * Turns the person data carried by OpenUserDetails into the participant type the profile
     * intent needs.
     */
    @Inject
    lateinit var personDataToPersonEntityConverter: ParticipantMapper

    // Set when rescheduling is opened, so the meeting is reloaded on return.
    private var pendingRefresh: Boolean = false

    /**
     * Stays Hidden until a Loaded state supplies a value through updateMenuState; onCreateMenu
     * inflates the menu only while this is Show.
     */
    private var overflowMenuState: MeetingOverflowMenuState = MeetingOverflowMenuState.Hidden

    private val menuProvider = object : MenuProvider {

        // The overflow click is consumed even when the state is no longer Show, in which case no
        // sheet opens.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.menu_overflow -> {
                    (overflowMenuState as? MeetingOverflowMenuState.Show)
                        ?.let { show ->
                            showOverflowMenu(show)
                        }
                    return true
                }
            }
            // Returning false leaves any other item, such as the Up button, to the activity's
            // other handlers.
            return false
        }

        // Runs when the menu is first built and again after each invalidateOptionsMenu call from
        // updateMenuState.
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            if (overflowMenuState is MeetingOverflowMenuState.Show) {
                menuInflater.inflate(R.menu.menu_meeting, menu)
            }
        }
    }

    /**
     * Passed to the adapter as its header callbacks; every method forwards straight to the view
     * model, with the two rating buttons mapped to GREAT and NOT_GREAT.
     */
    private val meetingActionListener = object : MeetingRateCallbacks {
        override fun onNotGoingClicked() {
            viewModel.onNotGoingClicked()
        }

        override fun onShowConflictDialog(showConflictWithActionButtons: Boolean) {
            viewModel.showConflictDialog(showConflictWithActionButtons)

        }

        override fun onEditClicked() {
            viewModel.onEditClicked()
        }

        override fun onMessageClicked() {
            viewModel.onMessageClicked()
        }

        override fun onClearActions() {
            viewModel.onClearActions()
        }

        override fun onJoinVideoClicked() {
            viewModel.onJoinVideoClicked()
        }

        override fun onNotGreat() {
            viewModel.sendMeetingFeedback(MeetingRating.NOT_GREAT)
        }

        override fun onDialogDismissed() {
            viewModel.onDialogDismissed()
        }

        override fun onGoingClicked() {
            viewModel.onGoingClicked()
        }

        override fun onGreat() {
            viewModel.sendMeetingFeedback(MeetingRating.GREAT)
        }

        override fun onRoundtableActionClick() {
            viewModel.onRoundtableActionClick()
        }

        override fun onCopyIdClicked() {
            viewModel.onCopyIdClicked()
        }

        override fun onRoundtableClick() {
            viewModel.onRoundtableActionClick()
        }
    }

    /**
     * Callbacks for user participant rows; the first two pass the row's personId, while dismissal
     * passes nothing.
     */
    private val participantListener = object : ParticipantActionListener {
        override fun onParticipantAccepted(participant: UserParticipant) {
            viewModel.onParticipantClicked(participant.userData.personId)
        }

        override fun onParticipantDeclined(participant: UserParticipant) {
            viewModel.onParticipantSelected(participant.userData.personId)
        }

        override fun onDismissed() {
            viewModel.onMeetingRequestClicked()
        }
    }

    /**
     * Expanding and collapsing both call onMeetingRoomClicked, so the view model receives no
     * direction.
     */
    private val meetingDescriptionCallbacks: MeetingDescriptionCallbacks = object : MeetingDescriptionCallbacks {
        override fun onExpandDescription() {
            viewModel.onMeetingRoomClicked()
        }

        override fun onCollapseDescription() {
            viewModel.onMeetingRoomClicked()
        }
    }


    /**
     * Built on first use and kept for the fragment's lifetime, so the same adapter is reattached
     * when the view is recreated; exhibitor rows pass their id to the view model.
     */
    private val adapter by lazy {
        val meetingAdapterCallback = MeetingAdapterCallbacks(
            meetingHeaderCallbacks = this@MeetingFragment.meetingActionListener,
            exhibitorParticipantCallbacks = object : ParticipantClickListener {
                override fun onParticipantClicked(participant: ExhibitorParticipant) {
                    viewModel.onExhibitorClicked(participant.exhibitorData.id)
                }
            },
            userParticipantCallbacks = participantListener,
            meetingDescriptionCallbacks = meetingDescriptionCallbacks,
        )
        MeetingAdapter(
            this,
            meetingAdapterCallback,
            appColoringManager
        )
    }

    /**
     * Parsed on first access; requireArguments throws if the fragment was created without
     * arguments.
     */
    private val navArgs by lazy { MeetingFragmentArgs.fromBundle(requireArguments()) }

    /**
     * The release block detaches the long-lived adapter from the RecyclerView being torn down, so
     * the adapter's observers stop pointing at the old view.
     */
    private var binding by viewBinding<MeetingsListBinding> {
        it.recyclerView.adapter = null
    }

    /**
     * The visibility flags are set for every state before the branch: NoAccess shows the summary,
     * Error shows the error view, and Loaded or Loading show the swipe-refresh container; any
     * state other than a Loaded one with showProgressDialog hides the loader dialog.
     */
    override fun renderContent(state: MeetingViewState) {
        binding.summary.root.isVisible = state is MeetingViewState.NoAccess
        binding.errorView.isVisible = state is MeetingViewState.Error
        binding.swipeRefresh.isVisible = state is MeetingViewState.Loaded || state is MeetingViewState.Loading
        setLoadingVisible((state as? MeetingViewState.Loaded)?.showProgressDialog ?: false)

        when (state) {

            is MeetingViewState.Loaded -> {
                // The menu state is applied first so a change invalidates the menu in the same
                // render that fills the list.
                updateMenuState(state.meetingOverflowMenuState)
                adapter.submitList(state.meetingItems)
                updateTitle(state.title)
            }

            is MeetingViewState.Loading -> {
                binding.recyclerView.isVisible = true
                // A single empty header stands in for content while loading, and the title is
                // cleared until a Loaded state supplies one.
                adapter.submitList(listOf(EmptyMeetingHeader))
                updateTitle("")
            }

            is MeetingViewState.NoAccess -> {
                // Tapping the summary button finishes the whole host activity rather than popping
                // a back-stack entry.
                binding.summary.root.isVisible = true
                binding.summary.button.setOnClickListener {
                    requireActivity().finish()
                }
            }

            is MeetingViewState.Error -> {
                // The retry action reloads through the view model, which later yields a new state
                // to render.
                binding.errorView.onActionClickedListener = {
                    viewModel.reload()
                }
            }
        }
    }

    /**
     * Also installed as the support action bar in onViewCreated, so both the titles in updateTitle
     * and the menu apply to this toolbar.
     */
    override fun getToolbar(): Toolbar {
        return binding.header.appBar.toolbarView
    }

    /**
     * Accept confirms attendance, decline reuses the not-going path, and dismissal reloads the
     * meeting.
     */
    override fun onTimeConflictEvent(event: TimeConflictBottomSheetEvent) {
        when (event) {
            is AcceptMeeting -> viewModel.onAttendConfirmed()
            is DeclineMeeting -> viewModel.onNotGoingClicked()
            // Dismissed is matched without `is`, so it is compared as a single object value.
            Dismissed -> viewModel.reload()
        }
    }

    override fun onParticipantsChanged() {
        viewModel.reload()
    }

    override fun onCancelClicked() {
        viewModel.onDismissClicked()
    }

    override fun onRescheduleClicked() {
        viewModel.onRescheduleRequested()
    }

    /**
     * Inflated with attachToRoot false because the fragment machinery adds the returned root to
     * the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MeetingsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reloads once after returning from rescheduling: openBookMeeting sets the flag, the next
     * onStart reloads and clears it, and later starts do not reload.
     */
    override fun onStart() {
        super.onStart()
        if (pendingRefresh) {
            viewModel.reload()
        }
        pendingRefresh = false
    }

    /**
     * The toolbar and menu provider are set before super.onViewCreated; binding the provider to
     * viewLifecycleOwner removes it when this view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(getToolbar())
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.addMenuProvider(menuProvider, viewLifecycleOwner)

        super.onViewCreated(view, savedInstanceState)
        // The same STATUS_PREFIX is given to StatusChangeDialog.newInstance, pairing the dialog's
        // results with these handlers: showing highlights the participant's row, dismissal clears
        // the mask, and a choice goes to onStatusOptionSelected.
        StatusChangeResults.listen(
            fragment = this,
            statusPrefix = STATUS_PREFIX,
            onShow = { person ->
                highlightPersonView(person)
            },
            onDismiss = { person ->
                clearHighlight(person)
            },
            onDone = { person, status ->
                onStatusOptionSelected(person, status)
            }
        )

        binding.recyclerView.adapter = adapter
        // The initial load runs only on a fresh start, not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null) {
            viewModel.reload()
        }
        // The observer is tied to the view lifecycle, so no MeetingAction is handled while the
        // view is gone.
        viewModel.viewState.observe(viewLifecycleOwner, ::handleEvents)
    }

    /**
     * ViewModelProvider calls create only when no MeetingViewModel is stored yet for this
     * fragment; the SavedStateHandle it passes is not used, and the cast to T relies on the
     * requested class being MeetingViewModel.
     */
    override fun createViewModel(): MeetingViewModel {
        val factory = object : AbstractSavedStateViewModelFactory(this, arguments) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                        return meetingViewModelFactory.create(
                            MeetingViewModel.InitialData(
                                meetingId = navArgs.meetingId,
                                manageMeetingUrl = navArgs.manageMeetingUrl
                            )
                        ) as T
                    }

        }
        return ViewModelProvider(
            this,
            factory
        ).get(MeetingViewModel::class.java)
    }

    /**
     * Each MeetingAction maps to exactly one UI effect; nothing is returned to the view model.
     */
    private fun handleEvents(event: MeetingAction) {
        when (event) {
            is MeetingAction.OpenChat -> openMeeting(event)
            is MeetingAction.OpenUserDetails -> openPersonDetails(event)
            is MeetingAction.OpenExhibitorDetails -> {
                startActivity(
                    navigator.createExhibitorIntent(
                        requireContext(),
                        exhibitorId = event.exhibitorId,
                        contentContext = ContentContext.Event(event.eventId)
                    )
                )
            }
            is MeetingAction.OpenVideoRoundtableScreen -> {
                startActivity(
                    navigator.createEventIntent(
                        context = requireContext(),
                        config = event.videoConfig,
                        eventId = event.eventId
                    )
                )
            }
            is MeetingAction.ShowSnackbar -> {
                requireContext().showToast(event.message)
            }

            is MeetingAction.OpenMeetingStatusChangeBottomSheet -> {
                // The dialog lists the menu_participant_status items, and its result flows back
                // through the StatusChangeResults listener registered in onViewCreated.
                StatusChangeDialog.newInstance(
                    menuRes = R.menu.menu_participant_status,
                    result = MeetingParticipant2(
                        event.personId,
                        event.name,
                        event.status
                    ),
                    statusPrefix = STATUS_PREFIX
                ).show(childFragmentManager, "statusChangeDialog")
            }

            is MeetingAction.OpenUrl -> {
                startActivity(
                    WebViewActivity.createIntent(
                        context = requireContext(),
                        url = event.url,
                        title = null
                    )
                )
            }

            is MeetingAction.OpenMapWithFocusedLocation -> {
                // Opens the map screen focused on the event's location, despite the helper's name.
                openDirectMessage(event)
            }

            is MeetingAction.OpenDiscussion -> {
                startActivity(navigator.createChatRoomIntent(requireContext(), event.discussionId))
            }

            is MeetingAction.OpenMeetingNotHeldConfirmationDialog -> {
                // Only a Yes tap reaches the view model, through refreshMeeting; No just closes
                // the dialog.
                showCancelConfirm {
                    refreshMeeting()
                }
            }

            is MeetingAction.ShowUserAgendaConflictBottomSheet -> {
                showConflictSheet(event)
            }

            is MeetingAction.ShowCancelMeetingConfirmationDialog -> {
                showCancelMeetingConfirmationDialog()
            }

            is MeetingAction.AccessNewMeeting -> {
                // Starts a fresh MeetingActivity for another meeting instead of reloading this
                // screen.
                startActivity(
                    MeetingActivity.createIntent(
                        requireContext(),
                        event.eventId,
                        event.meetingId,
                        event.manageMeetingUrl
                    )
                )
            }

            is MeetingAction.RescheduleMeeting -> openBookMeeting(event)

            is MeetingAction.OpenUpdateParticipantsDialog -> {
                // No tag is given, so repeated actions can stack several instances.
                UpdateMeetingParticipantsDialog.newInstance(
                    requestTarget = event.meetingRequestTarget,
                    meetingId = event.meetingId
                ).show(
                    childFragmentManager,
                    null
                )
            }

            is MeetingAction.OpenMeetingDescriptionEditScreen -> {
                navigateToRoute(event)
            }
        }
    }

    /**
     * Returns the row of the first UserParticipant with a matching personId, for example position
     * 2 for the second user after a header; an unknown id yields -1 and then null.
     */
    private fun findPersonView(personId: String): View? {
        val participants = adapter.currentList ?: return null
        val position = participants.indexOfFirst { (it as? UserParticipant)?.userData?.personId == personId }
        return findViewAt(position)
    }

    /**
     * Also null when the row at that position has no bound view holder, for example when it is
     * scrolled off screen.
     */
    private fun findViewAt(position: Int): View? {
        return if (position < 0) {
            null
        } else {
            binding.recyclerView.findViewHolderForAdapterPosition(position)?.itemView
        }
    }

    /**
     * Both buttons dismiss the dialog explicitly; the callback runs before the dismissal.
     */
    private fun showCancelConfirm(onConfirmYesClicked: () -> Unit) {
        val context = requireContext()
        StyledAlertDialog(context)
            .setMessage(R.string.dialog_meeting_not_hild)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                onConfirmYesClicked()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * A participant with no visible row gets null, which clears the mask instead of focusing it.
     */
    private fun highlightPersonView(identifier: MeetingParticipant2) {
        highlightViewDefault(findPersonView(identifier.id))
    }

    /**
     * The mask is hidden whichever participant is passed.
     */
    private fun clearHighlight(identifier: MeetingParticipant2) {
        binding.maskOverlay.hideMask()
    }

    /**
     * The index is compared with menu item ids from menu_participant_status; any other id is
     * ignored.
     */
    private fun onStatusOptionSelected(identifier: MeetingParticipant2, index: Int) {
        when (index) {
            R.id.status_going -> viewModel.onGoingClicked()
            R.id.status_not_going -> viewModel.onNotGoingClicked()
            R.id.status_dismiss -> viewModel.onDismissClicked()
        }
    }

    private fun openMeeting(event: MeetingAction.OpenChat) {
        val intent = navigator.createChatIntent(
            requireContext(),
            event.chatParticipantId,
            event.eventId,
            title = event.name
        )
        startActivity(intent)
    }

    /**
     * The description edit screen is reached through the navigation graph, unlike the other
     * targets, which are started as activities.
     */
    private fun navigateToRoute(event: MeetingAction.OpenMeetingDescriptionEditScreen) {
        val directions =
            MeetingFragmentDirections.actionMeetingDescription(
                event.meetingId,
                event.eventId,
                event.meetingDescription
            )
        findNavController().navigate(directions = directions)
    }

    private fun openPersonDetails(event: MeetingAction.OpenUserDetails) {
        startActivity(
            navigator.createUserProfileIntent(
                requireContext(),
                personDataToPersonEntityConverter.toParticipant(event.personData)
            )
        )
    }
    /**
     * The flag is set before starting the booking screen so onStart reloads the meeting when this
     * fragment becomes visible again.
     */
    private fun openBookMeeting(event: MeetingAction.RescheduleMeeting) {
        pendingRefresh = true
        startActivity(
            BookMeetingActivity.createIntent(
                context = requireContext(),
                requestParams = event.meetingRequestParams,
                meetingRequestType = event.meetingRequestType,
                meetingDescription = event.meetingDescription
            )
        )
    }

    /**
     * Called only after the user confirms in showCancelConfirm.
     */
    private fun refreshMeeting() {
        viewModel.onConfirmMeetingNotHeldClicked()
    }

    private fun openDirectMessage(event: MeetingAction.OpenMapWithFocusedLocation) {
        startActivity(
            navigator.createMapIntent(
                requireContext(),
                event.mapProvider,
                CommonParameters(
                    focusedLocation = MapFocus.MapFocusedLocation(event.locationId),
                    eventId = event.eventId,
                    title = getString(R.string.map_launcher_title)
                )
            )
        )
    }

    /**
     * The dialog is drawn in the layout's compose view; the strategy disposes the composition if
     * the view leaves the window, and dismissing disposes it and hides the view again.
     */
    private fun showCancelMeetingConfirmationDialog() {

        with(binding.composeView) {
            visibility = View.VISIBLE

            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)

            setContent {
                contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                    val title = stringResource(R.string.private_meeting_cancellation_alert_title)
                    val message = stringResource(R.string.private_meeting_cancellation_alert_description)
                    // Locale.ROOT keeps uppercasing free of locale-specific rules such as Turkish
                    // dotted and dotless i.
                    val confirmButton = stringResource(R.string.confirm).uppercase(Locale.ROOT)
                    val dismissButton = stringResource(R.string.no).uppercase(Locale.ROOT)

                    SimpleAlertDialog(
                        title = title,
                        message = message,
                        confirmButtonText = confirmButton,
                        dismissButtonText = dismissButton,
                        onConfirm = { viewModel.onCancelMeeting() },
                        onDismiss = {
                            binding.composeView.disposeComposition()
                            binding.composeView.visibility = View.GONE
                        }
                    )
                }
            }
        }
    }

    /**
     * The sheet reports accept, decline or dismissal back through onTimeConflictEvent.
     */
    private fun showConflictSheet(event: MeetingAction.ShowUserAgendaConflictBottomSheet) {
        TimeConflictBottomSheet.newInstance(
            showActionButtons = event.showActionButton,
            eventId = event.eventId,
            meetingId = event.meetingId
        ).show(childFragmentManager, null)
    }

    /**
     * The sheet's choices arrive through onCancelClicked and onRescheduleClicked.
     */
    private fun showOverflowMenu(meetingOverflowMenuState: MeetingOverflowMenuState.Show) {
        MeetingOverflowMenuBottomSheet.newInstance(
            rescheduleButtonState = meetingOverflowMenuState.rescheduleButtonState,
            canShowCancelMeetingButton = meetingOverflowMenuState.canShowCancelMeetingButton
        ).show(childFragmentManager, null)
    }

    /**
     * Looks the loader up by tag so repeated renders don't stack dialogs: present and hidden
     * dismisses it, absent and shown creates one, and matching cases do nothing.
     */
    private fun setLoadingVisible(show: Boolean) {
        val fragment = childFragmentManager.findFragmentByTag("loadingDialog") as? LoaderDialogFragment
        if (fragment != null && !show) {
            fragment.dismiss()
        } else if (fragment == null && show) {
            LoaderDialogFragment.newMinimalInstance().show(childFragmentManager, "loadingDialog")
        }
    }

    /**
     * A null view clears the mask with an animation, so callers can pass the result of
     * findPersonView directly; the corner radius comes from mask_circle_margin.
     */
    private fun highlightView(view: View?, horizontalPaddingInPx: Int = 0, verticalPaddingInPx: Int = 0) {
        if (view != null) {
            binding.maskOverlay.focusOnView(
                MaskOverlayView.ViewToFocus(
                    view = view,
                    horizontalPaddingInPx = horizontalPaddingInPx,
                    verticalPaddingInPx = verticalPaddingInPx,
                    cornerRadiusInPx = resources.getDimensionPixelSize(R.dimen.mask_circle_margin)
                )
            )
        } else {
            binding.maskOverlay.clearMaskWithAnimation()
        }
    }

    /**
     * Applies the standard horizontal padding and no vertical padding.
     */
    private fun highlightViewDefault(view: View?) {
        highlightView(view, horizontalPaddingInPx = resources.getDimensionPixelSize(R.dimen.mask_horizontal_padding))
    }

    /**
     * Equal values return early, so re-rendering the same Loaded state does not rebuild the menu;
     * activity may be null when detached, in which case only the cached value changes.
     */
    private fun updateMenuState(value: MeetingOverflowMenuState) {
        if (overflowMenuState == value) {
            return
        }
        overflowMenuState = value
        activity?.invalidateOptionsMenu()
    }

    /**
     * Sets the title on both the activity and the toolbar directly, since the support action bar
     * may take its title from the activity.
     */
    private fun updateTitle(newTitle: String) {
        requireActivity().title = newTitle
        getToolbar().title = newTitle
    }

    companion object {
        /**
         * Shared key that pairs StatusChangeDialog results with the listener registered in
         * onViewCreated.
         */
        private const val STATUS_PREFIX = "statusPrefix"
    }
}
