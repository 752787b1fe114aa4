/*
 * Shows the user's notifications screen: a list of notification items plus request groups, with an
 * error view, a toolbar and a prompt for notification permission. The adapter reports taps through
 * the callback methods here. Some taps open a screen directly, and others go to the view model,
 * which later emits a NotificationDestination that handleEvents turns into an activity or a bottom
 * sheet. Results from the time-conflict bottom sheet come back through onTimeConflictEvent and go
 * to the view model as accept, decline or refresh. State shared with the base class (viewModel,
 * state, recyclerView, linkHandler, appColoringManager) is read here but set up there.
 */
package com.dravono.apps.android.ui.notification

import activities.MeetingNotification as ActivityDetails
import activities.ExhibitorInfo
import activities.ExhibitorNotification
import activities.MessageNotification
import activities.Notification
import activities.SessionNotification
import activities.SessionRatingNotification
import activities.UserNotification
import activities.WebLinkNotification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.SimpleItemAnimator
import app.di.IntentNavigator
import app.di.StringIds
import app.di.ViewIds
import com.dravono.apps.android.databinding.FragmentNotificationsBinding
import com.dravono.apps.android.ui.main.MainActivity
import com.dravono.apps.android.ui.notification.request.model.ConnectionRequest
import com.dravono.apps.android.ui.notification.request.model.MeetingRequest
import com.dravono.apps.android.ui.notification.request.model.ProfileTarget
import com.dravono.apps.android.ui.notification.request.model.MeetingRequestItem
import com.dravono.apps.android.ui.notification.request.model.RequestItem
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetCallbacks
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.AcceptMeeting
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.DeclineMeeting
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.Dismissed
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetEvent
import com.dravono.apps.core.ui.permissionrequest.PermissionRequestDialog
import com.dravono.apps.core.ui.permissionrequest.PermissionType
import com.dravono.apps.core.ui.utils.DeeplinkGenerator
import com.dravono.apps.core.ui.utils.LinkParams as UrlParams
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity
import com.dravono.apps.feature.people.PeopleCarouselActivity
import com.dravono.apps.feature.sessions.details.ProgramCarouselActivity
import com.dravono.apps.feature.sessions.rate.RateSessionData
import com.dravono.apps.feature.sessions.rate.SessionRateFragmentArgs
import components.contentInAppThemeWithManager
import javax.inject.Inject
import app.people.PersonMapper
import views.BaseViews

class NotificationsFragment :
    NotificationsBaseFragment<NotificationItem, NotificationsViewState, NotificationsViewModel>(),
    NotificationAdapter.Callbacks,
    TimeConflictBottomSheetCallbacks {

    override fun createViewModel() = ViewModelProvider(this)[NotificationsViewModel::class.java]

    /**
     * The fragment passes itself twice, once as the adapter's callbacks and once as the
     * time-conflict callbacks, so both kinds of event come back to this class.
     */
    private val notificationAdapter = NotificationAdapter(this, this)

    override fun getAdapter() = notificationAdapter

    /**
     * The lambda clears the RecyclerView's adapter; when it runs is up to the viewBinding
     * delegate.
     */
    private var binding: FragmentNotificationsBinding by viewBinding { recyclerView.adapter = null }

    @Inject lateinit var navigator: IntentNavigator

    @Inject lateinit var deeplinkGenerator: DeeplinkGenerator

    /**
     * Registered as a property initializer because Android only accepts activity-result
     * registration before the fragment is started; the grant or denial result is not used.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // Do nothing
    }

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): BaseViews {
        binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return BaseViews(binding.root, binding.recyclerView, binding.swipeRefresh, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Marks everything seen as soon as the screen is created, before the base class's own
        // onCreate runs.
        viewModel.markAllAsSeen()
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so no
        // navigation fires against a view that is gone.
        viewModel.destination.observe(viewLifecycleOwner) {
            handleEvents(it)
        }
        if (!ViewUtils.hasPostNotificationPermission(requireContext())) {
            requestNotificationPermission()
        }
        setupToolbar()
    }

    override fun onActivityClicked(activity: Notification) {
        // Meeting taps go through the view model, and the other types open screens here; the
        // message and session branches do nothing when their event is null.
        when (activity) {
            is ActivityDetails -> viewModel.onActivityClicked(activity)
            is MessageNotification -> activity.event?.let { openEventLink(it.id) }
            is SessionNotification -> activity.session.event?.let { openProgramCarousel(activity.session.id, it.id) }
            is UserNotification -> openPeopleCarousel(activity.target)
            is ExhibitorNotification -> openExhibitor(activity.info)
            is WebLinkNotification -> openWebLink(activity.url, activity.title.orEmpty())
        }
    }

    override fun onTimeConflictEvent(event: TimeConflictBottomSheetEvent) {
        when (event) {
            is Dismissed -> viewModel.refresh()
            is AcceptMeeting -> viewModel.acceptMeetingRequest(event.meetingId)
            is DeclineMeeting -> viewModel.rejectMeetingRequest(event.meetingId)
        }
    }

    override fun onSessionRated(activity: SessionRatingNotification, rating: Float) {
        val rateSessionData = RateSessionData(
            activity.session.id,
            activity.session.title,
            rating,
            activity.ratingComment,
            activity.rating
        )
        // The rating data is built first, but navigation happens only when the session belongs to
        // an event; otherwise the method returns without doing anything.
        val eventId = activity.session.event?.id ?: return
        val args = SessionRateFragmentArgs(rateSessionData, eventId)
        findNavController().navigate(ViewIds.sessionRate, args.toBundle())
    }

    override fun onViewTimeConflictButtonClicked(meetingRequest: MeetingRequest, showActionButtons: Boolean) {
        // The view model needs the concrete MeetingRequestItem, so any other MeetingRequest
        // implementation makes this cast throw.
        viewModel.openRequestDetails(meetingRequest as MeetingRequestItem, showActionButtons)
    }

    override fun onActivityMarked(activity: Notification) {
        viewModel.onActivityMarkedSeen(activity)
    }

    override fun onGroupClicked(group: HorizontalRequestGroup) {
        navigateToSection(group.id)
    }

    override fun onHeaderActionClicked(header: Header) {
        navigateToSection(header.id)
    }

    override fun onRequestAccepted(item: RequestItem) {
        // Accepting passes the whole item to the view model's click handler, while rejecting below
        // passes only the id.
        viewModel.onRequestClicked(item)
    }

    override fun onRequestRejected(item: RequestItem) {
        viewModel.rejectRequest(item.id)
    }

    override fun onMeetingRequestClicked(item: MeetingRequest) {
        viewModel.openMeetingRequest(item.id)
    }

    override fun onConnectionRequestClicked(item: ConnectionRequest) {
        viewModel.openConnectionRequest(item.id)
    }

    override fun onChatClicked(profileTarget: ProfileTarget) {
        // A null context means the fragment is detached, so nothing is launched.
        val context: Context = context ?: return
        // Returns when no user id can be found, for example when a person target has a null id.
        val userAndEvent = resolveChatTarget(profileTarget) ?: return
        val intent = ChatRoomActivity.LAUNCHER.userIntent(
            context,
            userAndEvent.userId,
            userAndEvent.eventId,
            null,
            false
        )
        startActivity(intent)
    }

    override fun onOpenActivityDetails(activity: ActivityDetails) {
        viewModel.openActivityDetails(activity)
    }

    override fun hideEmptyState() {
        binding.errorView.visibility = View.GONE
    }

    override fun showErrorState() {
        // The title is set only in the logged-out branch, so a logged-in error keeps whatever
        // title the view already holds.
        binding.errorView.visibility = View.VISIBLE
        // Logged-out users see a title and message with no action text. The retry action is wired
        // only in the other branch.
        if (!state.isLoggedIn) {
            binding.errorView.title.value = getString(StringIds.notificationsErrorTitle)
            binding.errorView.message.value = getString(StringIds.notificationsErrorMessage)
            binding.errorView.actionText.value = null
        } else {
            binding.errorView.message.value = getString(StringIds.notificationsLoadErrorMessage)
            binding.errorView.actionText.value = getString(StringIds.retry)
            binding.errorView.setOnActionClickedListener {
                viewModel.retry()
            }
        }
    }

    override fun showEmptyState() {
        // A logged-out user gets the logged-out title and message.
        if (!state.isLoggedIn) showErrorState() else hideEmptyState()
    }

    /**
     * Maps each one-shot destination from the view model to a screen; OpenMeeting passes no manage
     * URL, unlike OpenMeetingDetails.
     */
    private fun handleEvents(event: NotificationDestination) {
        when (event) {
            is NotificationDestination.OpenMeetingDetails ->
                startActivity(
                    navigator.createManageMeetingIntent(
                        requireContext(),
                        event.eventId,
                        event.meetingId,
                        event.manageMeetingUrl
                    )
                )

            is NotificationDestination.OpenUserDetails ->
                openPeopleCarousel(event.user)

            is NotificationDestination.OpenTimeConflictsBottomSheet ->
                showTimeConflict(event)

            is NotificationDestination.OpenMeeting ->
                startActivity(navigator.createManageMeetingIntent(requireContext(), event.eventId, event.meetingId, null))

            is NotificationDestination.OpenRequester ->
                openPeopleCarousel(event.user)
        }
    }

    private fun openPeopleCarousel(user: ProfileTarget) {
        // Person targets map their full user object, while external targets are rebuilt from the
        // user id alone.
        val targetUser = when (user) {
            is ProfileTarget.PersonProfileTarget -> PersonMapper.toPersonItem(user.user)
            is ProfileTarget.ExternalProfileTarget -> PersonMapper.fromUserId(user.user.id)
        }
        val intent = PeopleCarouselActivity.createIntentForUser(requireContext(), targetUser)
        startActivity(intent)
    }

    private fun navigateToSection(id: String) {
        // Only the two known ids open a section screen. Any other id, such as a plain activity
        // header, marks all activities seen and stays on this screen.
        val navDirection = when (id) {
            CONNECTION_REQUESTS_ID -> NotificationNavDirections.alternativeAction()
            MEETING_REQUESTS_ID -> NotificationNavDirections.meetingRequests()
            else -> null
        }
        navDirection?.let {
            findNavController().navigate(it)
        }
        if (navDirection == null) {
            viewModel.markAllActivitiesSeen()
        }
    }

    private fun showTimeConflict(event: NotificationDestination.OpenTimeConflictsBottomSheet) {
        // Shown on the child fragment manager, so the sheet belongs to this fragment and reports
        // back through onTimeConflictEvent.
        TimeConflictBottomSheet.newInstance(
            showActionButtons = event.showActionButtons,
            meetingId = event.meetingId,
            eventId = event.eventId
        ).show(childFragmentManager, null)
    }

    private fun openEventLink(eventId: String) {
        val context: Context = context ?: return
        val link = deeplinkGenerator.createEventLink(eventId)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
            // setting intent's component allows deeplink to open under our application
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            component = ComponentName(context, MainActivity::class.java)
        }
        startActivity(intent)
    }

    private fun openExhibitor(info: ExhibitorInfo) {
        // This opens the exhibitor's page in its event.
        startActivity(navigator.createExhibitorIntent(requireContext(), info.id, ContentContext.Event(info.eventId)))
    }

    private fun openProgramCarousel(sessionId: String, eventId: String) {
        val context: Context = context ?: return
        val intent = ProgramCarouselActivity.createIntent(
            context,
            sessionId,
            SessionContext.Event(eventId, Bookmark.Unavailable)
        )
        startActivity(intent)
    }

    private fun openWebLink(url: String, title: String) {
        // The title comes from the notification and is an empty string when the notification has
        // none.
        linkHandler.openUrlFromFragment(
            this,
            url,
            UrlParams(title = title)
        )
    }

    private fun setupToolbar() {
        binding.toolbarComposeView.apply {
            // Disposes the Compose content when the view leaves the window or is released from a
            // pool, so the toolbar composition does not outlive the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                contentInAppThemeWithManager(appColoringManager = appColoringManager) {
                    NitroToolbar()
                }
            }
        }
    }

    private fun requestNotificationPermission() {
        // Checking the tag first keeps a second explanation dialog from stacking on one that is
        // already shown, such as one restored after recreation.
        if (childFragmentManager.findFragmentByTag(PERMISSION_INFO_DIALOG_TAG) == null) {
            PermissionRequestDialog
                .newInstance(PermissionType.POST_NOTIFICATION, { permission ->
                    permissionLauncher.launch(permission)
                })
                .show(childFragmentManager, PERMISSION_INFO_DIALOG_TAG)
        }
    }

    /**
     * Returns the user and event ids for a chat, or null when a person target has no id; community
     * persons and external targets get a null event id.
     */
    private fun resolveChatTarget(profileTarget: ProfileTarget): UserIdAndEventId? {
        return when (profileTarget) {
            is ProfileTarget.PersonProfileTarget -> {
                val userId = profileTarget.user.id ?: return null
                val eventId = when (val persContext = profileTarget.user.personContext) {
                    is PersonContext.Community -> null
                    is PersonContext.Event -> persContext.eventId
                }
                UserIdAndEventId(
                    userId = userId,
                    eventId = eventId
                )
            }

            is ProfileTarget.ExternalProfileTarget -> {
                UserIdAndEventId(
                    userId = profileTarget.user.id,
                    eventId = null
                )
            }
        }
    }

    companion object {
        private const val PERMISSION_INFO_DIALOG_TAG = "PERMISSION_INFO_DIALOG_TAG"
        /**
         * Compared with group and header ids in navigateToSection to choose the section screen.
         */
        private const val CONNECTION_REQUESTS_ID = "connection_requests"
        private const val MEETING_REQUESTS_ID = "meeting_requests"
    }
}
