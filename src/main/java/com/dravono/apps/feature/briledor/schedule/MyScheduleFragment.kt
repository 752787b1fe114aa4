/*
 * Hosts the user's schedule list of meetings and program sessions, turning user actions into view
 * model calls and view model events into screens. Taps reported by ScheduleAdapter holders and
 * choices made in TimeConflictBottomSheet are forwarded to MyScheduleViewModel. The view model
 * answers through eventsFlow with a ScheduleNavigationTarget, which handleMyScheduleEvent turns
 * into an activity built by the injected navigator or into a conflict sheet. The view model is
 * created with the ContentContext read from the fragment arguments. The fragment therefore has to
 * be built through newInstance, and its injected fields must be set before createViewModel runs,
 * or the lateinit access throws.
 */
package com.dravono.apps.feature.briledor.schedule

import android.os.Bundle
import android.view.View
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.common.requireResult
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.AcceptMeeting
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.DeclineMeeting
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.Dismissed
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetCallbacks
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetEvent
import com.google.android.material.color.MaterialColors
import com.dravono.apps.feature.briledor.BrileDorNavigator
import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.visitsListViews
import javax.inject.Inject
import app.list.ListViewModel
import app.program.list.Program
import app.program.list.SessionDetails
import stickyheader.AdapterStickyHeaderDecoration
import androidx.core.os.BundleCompat
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Acts as the single callback target for every adapter holder and as the listener for conflict
 * sheet results, so each interaction on this screen ends in a view model call.
 */
internal class MyScheduleFragment :
    ScheduleVisitsBaseFragment<
        ScheduleItem,
        ListViewModel<ScheduleItem>,
        MyScheduleViewModel
    >(),
    ScheduleAdapter.ScheduleAdapterCallbacks,
    TimeConflictBottomSheetCallbacks {
    companion object {
        /**
         * Use this instead of the bare constructor, so the ContentContext is already in the
         * arguments when the view model is first created.
         */
        fun newInstance(contentContext: ContentContext): MyScheduleFragment {
            val fragment = MyScheduleFragment()
            fragment.arguments = createArguments(contentContext)
            return fragment
        }

        private fun createArguments(contentContext: ContentContext): Bundle {
            return Bundle().apply {
                // The key must match the one requireContentContext reads; with a different string
                // that lookup would find nothing.
                putParcelable("KEY_CONTENT_CONTEXT", contentContext)
            }
        }
    }

    @Inject
    lateinit var navigator: BrileDorNavigator

    @Inject
    lateinit var myScheduleViewModelFactory: MyScheduleViewModel.Factory

    // The list's empty, loading and error text (the base shows them in the list's error view).
    override val emptyTextRes: Int = R.string.my_schedule_tabs_error
    // Read lazily on first access, which in this class happens inside the view model factory
    // below.
    private val contentContext: ContentContext by lazy { requireContentContext() }
    private val adapter = ScheduleAdapter(this)

    // Exposes the same instance that getAdapter hands to the base class.
    val scheduleAdapter: ScheduleAdapter
        get() = adapter

    override fun getAdapter() = adapter

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        visitsListViews(inflater, container)

    override fun createViewModel(): MyScheduleViewModel {
        // The provider is scoped to this fragment, so a view model already stored for it is
        // returned without calling the factory again, and the ContentContext only matters on the
        // first creation.
        return ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this, arguments) {

                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T {
                    // The SavedStateHandle and the requested class are ignored; the cast holds
                    // only while the injected factory returns the MyScheduleViewModel that get
                    // asks for below.
                    return myScheduleViewModelFactory.create(
                        contentContext
                    ) as T
                }
            }
        ).get(MyScheduleViewModel::class.java)
    }

    // region Callbacks: ScheduleAdapter.ScheduleAdapterCallbacks
    // region: ScheduledMeetingCardCallbacks
    override fun onItemClicked(meetingId: String) {
        viewModel.openMeetingDetails(meetingId = meetingId)
    }

    override fun onCallClicked(meetingId: String) {
        viewModel.openMeetingDetails(meetingId)
    }

    override fun onPrimaryActionClicked(meetingId: String) {
        viewModel.onMeetingClicked(meetingId)
    }

    override fun onTimeConflictClicked(meetingId: String, showConflictWithActionButtons: Boolean) {
        viewModel.showConflictDialog(
            meetingId,
            showConflictWithActionButtons
        )
    }

    override fun onSecondaryActionClicked(meetingId: String) {
        viewModel.declineMeeting(meetingId)
    }

    // endregion

    // region: PastMeetingToggleListener
    override fun onPastMeetingToggleChanged(enablePastItems: Boolean) {
        viewModel.setShowConflictsEnabled(enablePastItems)
    }

    // endregion
    override fun onTimeConflictClicked(session: Program) {
        viewModel.showBookmarkConflict(session = session)
    }

    override fun onConflictStatusChanged(sessionWithConflictStatus: SessionDetails) {
        viewModel.handleSessionConflict(sessionWithConflictStatus = sessionWithConflictStatus)
    }

    // region: SessionWithConflictsViewHolder.Callbacks
    override fun onItemClicked(program: Program) {
        viewModel.openProgramDetails(program = program)
    }

    override fun onProgramClicked(program: Program) {
        viewModel.openProgramDetails(program = program)
    }

    // endregion
    // endregion

    // region Callbacks: TimeConflictBottomSheetCallbacks
    override fun onTimeConflictEvent(event: TimeConflictBottomSheetEvent) = when (event) {
        is DeclineMeeting -> viewModel.declineMeeting(event.meetingId)
        is AcceptMeeting -> viewModel.acceptMeeting(event.meetingId)
        // Closing the sheet without a choice makes no view model call.
        Dismissed -> Unit
    }

    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        // Paints the root with the theme's colorBackground; if the attribute does not resolve,
        // MaterialColors falls back to 0, which is fully transparent.
        view.setBackgroundColor(MaterialColors.getColor(context, android.R.attr.colorBackground, 0))
        recyclerView.addItemDecoration(AdapterStickyHeaderDecoration(adapter))

        // Bound to viewLifecycleOwner rather than the fragment, so handling follows the view's
        // lifetime; the handlers use requireContext and childFragmentManager.
        viewModel.eventsFlow.observe(viewLifecycleOwner, ::handleMyScheduleEvent)
    }

    private fun handleMyScheduleEvent(event: ScheduleNavigationTarget) {
        when (event) {
            is ScheduleNavigationTarget.OpenMeetingDetails ->
                openMeetingDetailsFrom(event.eventId, event.meetingId)
            is ScheduleNavigationTarget.OpenSessionDetails ->
                openProgramDetailsFrom(event.program)
            is ScheduleNavigationTarget.OpenTimeConflictBottomSheet ->
                showTimeConflictSheet(event.context)
        }
    }

    private fun showTimeConflictSheet(context: ScheduleNavigation) {
        // The when yields a sheet for either conflict kind, so one show call covers both;
        // childFragmentManager keeps the sheet owned by this fragment, and no tag is given.
        when (context) {
            is ScheduleNavigation.Meeting ->
                TimeConflictBottomSheet.forMeeting(
                    context.showActionButton,
                    context.eventId,
                    context.meetingId
                )

            is ScheduleNavigation.Session ->
                TimeConflictBottomSheet.forSession(context.eventId, context.sessionId, false)
        }.show(childFragmentManager, null)
    }

    private fun openMeetingDetailsFrom(eventId: String, meetingId: String) {
        startActivity(
            navigator.createManageMeetingIntent(
                context = requireContext(),
                eventId = eventId,
                meetingId = meetingId,
                null,
            )
        )
    }

    private fun openProgramDetailsFrom(program: Program) {
        startActivity(
            navigator.createProgramDetailIntent(
                context = requireContext(),
                program = program,
            )
        )
    }

    private fun requireContentContext(): ContentContext {
        // Reads the parcelable through BundleCompat's typed lookup, under the key that
        // createArguments writes, and hands the result to requireResult.
        return requireArguments().requireResult("KEY_CONTENT_CONTEXT") { key ->
            BundleCompat.getParcelable(this, key, ContentContext::class.java)
        }
    }
}
