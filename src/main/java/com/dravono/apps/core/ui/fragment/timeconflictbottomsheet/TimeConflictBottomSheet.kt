/*
 * Shows a Compose bottom sheet listing the agenda items that overlap a meeting or a session. The
 * companion builds it, and its arguments choose which conflicts onViewCreated loads. The view
 * model is built from Hilt entry points and publishes state, which SheetContent draws, and one-off
 * actions, which onAction turns into activity launches. Taps on the conflict rows go to the view
 * model. The accept and decline buttons report to a parent fragment or activity through answer;
 * any other way of closing is reported as Dismissed from onDismiss.
 */
package com.dravono.apps.core.ui.fragment.timeconflictbottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.presentation.IntentFactory
import app.presentation.StringIds
import app.program.list.Program
import app.program.list.SessionDomainToUiDataConverter
import com.dravono.apps.core.data.repository.MeetingRepository
import com.dravono.apps.core.data.repository.SessionRepository
import com.dravono.apps.core.ui.adapter.program.bookmark.BookmarkProgramUseCase
import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleBookedMeetingUseCase
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.ScheduleMeetingCreator
import com.dravono.apps.core.ui.base.CoreDependencies
import com.dravono.apps.core.ui.utils.appColoring
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import components.contentInAppTheme
import dagger.hilt.android.EntryPointAccessors
import theme.Spacing
import theme.Typography

/**
 * What a meeting or a session overlaps in the user's agenda. The overlapping meetings can be
 * answered here; for the meeting the sheet was opened for, with [ARG_SHOW_ACTIONS], the user goes
 * anyway or declines, and the host ([TimeConflictBottomSheetCallbacks]) hears it.
 */
class TimeConflictBottomSheet : BottomSheetDialogFragment() {

    /** What the sheet's view model is built from. */
    interface Dependencies {
        fun coreDependencies(): CoreDependencies
        fun meetingRepository(): MeetingRepository
        fun scheduleBookedMeetingUseCase(): ScheduleBookedMeetingUseCase
        fun bookmarkProgramUseCase(): BookmarkProgramUseCase
        fun sessionRepository(): SessionRepository
        fun scheduleMeetingCreator(): ScheduleMeetingCreator
        fun sessionDomainToUiDataConverter(): SessionDomainToUiDataConverter
    }

    /** The screens a conflict opens; on the application component. */
    interface Navigation {
        fun intentFactory(): IntentFactory
    }

    /**
     * Every companion factory sets the event id, so the non-null assertion holds for sheets built
     * through it; the other arguments may be null.
     */
    private val eventId get() = requireArguments().getString(ARG_EVENT_ID)!!
    /**
     * The companion sets exactly one of meetingId and sessionId; a non-null meetingId chooses the
     * meeting path in onViewCreated and in SheetContent.
     */
    private val meetingId get() = requireArguments().getString(ARG_MEETING_ID)
    private val sessionId get() = requireArguments().getString(ARG_SESSION_ID)
    private val showActions get() = requireArguments().getBoolean(ARG_SHOW_ACTIONS)

    // Set once the user chose, so closing the sheet then reports no dismissal.
    private var answered = false

    /**
     * Built lazily on first use, so requireContext runs only after the fragment is attached. The
     * factory runs only when this fragment's ViewModelStore has no model yet, so initialize runs
     * once per model, and the model is kept across configuration changes.
     */
    private val viewModel: TimeConflictViewModel by lazy {
        val dependencies = EntryPointAccessors.fromApplication(requireContext(), Dependencies::class.java)
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = TimeConflictViewModel(
                dependencies.coreDependencies(),
                dependencies.meetingRepository(),
                dependencies.scheduleBookedMeetingUseCase(),
                dependencies.bookmarkProgramUseCase(),
                UserAgendaConflictDomainToUiModelConverter(
                    dependencies.sessionDomainToUiDataConverter(),
                    dependencies.scheduleMeetingCreator(),
                ),
                dependencies.sessionRepository(),
            ).apply { initialize() } as T
        }
        ViewModelProvider(this, factory)[TimeConflictViewModel::class.java]
    }

    /**
     * The meeting row tap and its call button both open the meeting; tapping a session row
     * bookmarks it, while its action button opens it.
     */
    private val conflictAdapter = UserAgendaConflictAdapter(object : UserAgendaConflictAdapter.Callbacks {
        override fun onConflictSessionClicked(program: Program) = viewModel.bookmarkProgram(program)
        override fun onConflictSessionActionClicked(program: Program) = viewModel.openSession(program)
        override fun onConflictMeetingClicked(meetingId: String) = viewModel.openMeeting(meetingId)
        override fun onConflictMeetingCallClicked(meetingId: String) = viewModel.openMeeting(meetingId)
        override fun onConflictMeetingPrimaryActionClicked(meetingId: String) = viewModel.acceptMeeting(meetingId)
        override fun onConflictMeetingDeclineClicked(meetingId: String) = viewModel.declineMeeting(meetingId)
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val coloring = requireContext().appColoring()
        return ComposeView(requireContext()).apply {
            setContent {
                contentInAppTheme(coloring = coloring) {
                    // Nothing is drawn until the view model emits its first state, because the
                    // initial value is null.
                    val state by viewModel.stateLiveData.observeAsState(null as ConflictBottomSheetViewState?)
                    state?.let { SheetContent(it) }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Actions are observed with the view's lifecycle, so none are handled while the view is
        // gone.
        viewModel.events.observe(viewLifecycleOwner, ::onAction)
        // Loading runs only on first creation; after recreation the retained view model still
        // holds the loaded state.
        if (savedInstanceState == null) {
            val meetingId = meetingId
            if (meetingId != null) {
                viewModel.loadMeetingConflicts(eventId, meetingId)
            } else {
                // With no meeting id a session id is required; requireNotNull throws if neither is
                // set.
                viewModel.loadSessionConflicts(eventId, requireNotNull(sessionId))
            }
        }
    }

    /**
     * Runs for every close, including the one that answer triggers; the answered flag keeps a
     * choice from also being reported as Dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!answered) callbacks()?.onTimeConflictEvent(Dismissed)
    }

    /**
     * The flag is set before dismiss so that onDismiss stays silent, and the host hears the choice
     * before the sheet closes.
     */
    private fun answer(event: TimeConflictBottomSheetEvent) {
        answered = true
        callbacks()?.onTimeConflictEvent(event)
        dismiss()
    }

    /**
     * The parent fragment is tried before the activity; if neither implements the callbacks, the
     * event is dropped.
     */
    private fun callbacks(): TimeConflictBottomSheetCallbacks? =
        parentFragment as? TimeConflictBottomSheetCallbacks ?: activity as? TimeConflictBottomSheetCallbacks

    private fun onAction(action: ConflictBottomSheetAction) {
        // An action that arrives while the sheet is detached is dropped, since no context is left
        // to build its intent.
        val context = context ?: return
        val navigator = EntryPointAccessors.fromApplication(context, Navigation::class.java).intentFactory()
        val intent = when (action) {
            is ConflictBottomSheetAction.OpenMeetingRoomActivity ->
                navigator.createManageMeetingIntent(context, eventId, action.meetingId, null)
            is ConflictBottomSheetAction.OpenSessionCarouselActivity ->
                navigator.createProgramIntent(context, listOf(action.session), 0)
            is ConflictBottomSheetAction.OpenBrileDorActivity ->
                navigator.createBrileDorIntent(context, action.eventId, action.config, action.selectedTab, action.color)
        }
        startActivity(intent)
    }

    @Composable
    private fun SheetContent(state: ConflictBottomSheetViewState) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(Spacing.m),
            verticalArrangement = Arrangement.spacedBy(Spacing.m),
        ) {
            Text(stringResource(StringIds.timeConflictTitle), style = Typography.headingMedium)
            Text(stringResource(StringIds.timeConflictDescription), style = Typography.bodyMedium)
            // Loading text, error text and the list can all show at once; the list is drawn
            // whatever the loading state.
            if (state.isDataLoading) Text(stringResource(StringIds.timeConflictLoading), style = Typography.bodyMedium)
            state.errorMessage?.let { Text(it, style = Typography.bodyMedium) }
            // The rows are UserAgendaConflictAdapter's: a session's and a meeting's agenda cards.
            AndroidView(
                factory = { context -> RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = conflictAdapter } },
                update = { conflictAdapter.submitList(state.userAgendaConflicts) },
                modifier = Modifier.fillMaxWidth(),
            )
            // Tapping this text only asks the view model to open the schedule tab; unlike the
            // buttons below, it neither closes the sheet nor reports to the host.
            Text(
                stringResource(StringIds.timeConflictOpenSchedule),
                style = Typography.labelLarge,
                modifier = Modifier.clickable { viewModel.openScheduleTab() },
            )
            val meetingId = meetingId
            // The go-anyway and decline buttons appear only for a meeting, and only when the
            // caller asked for them.
            if (showActions && meetingId != null) {
                Row(horizontalArrangement = Arrangement.spacedBy(Spacing.s)) {
                    // Declining here reports to the host and closes the sheet; it does not go to
                    // the view model, unlike declining a conflicting meeting in the list.
                    OutlinedButton(onClick = { answer(DeclineMeeting(meetingId)) }) {
                        Text(stringResource(StringIds.declineMeeting))
                    }
                    Button(onClick = { answer(AcceptMeeting(meetingId)) }) {
                        Text(stringResource(StringIds.timeConflictAcceptAnyway))
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_EVENT_ID = "event_id"
        private const val ARG_MEETING_ID = "meeting_id"
        private const val ARG_SESSION_ID = "session_id"
        private const val ARG_SHOW_ACTIONS = "show_action_buttons"

        /** What a meeting overlaps; with [showActionButtons] the user can still answer it here. */
        fun newInstance(showActionButtons: Boolean, eventId: String, meetingId: String) =
            create(eventId, meetingId, null, showActionButtons)

        /** What a session overlaps. */
        fun newInstance(eventId: String, sessionId: String) = create(eventId, null, sessionId, false)

        /**
         * Delegates unchanged to the meeting newInstance.
         */
        fun forMeeting(showActionButtons: Boolean, eventId: String, meetingId: String) =
            newInstance(showActionButtons, eventId, meetingId)

        fun forSession(eventId: String, sessionId: String, showActionButtons: Boolean) =
            create(eventId, null, sessionId, showActionButtons)

        /**
         * Puts all four arguments in the fragment's Bundle; the system recreates the fragment with
         * the same arguments, so the getters above keep working after restoration.
         */
        private fun create(eventId: String, meetingId: String?, sessionId: String?, showActions: Boolean) =
            TimeConflictBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_EVENT_ID, eventId)
                    putString(ARG_MEETING_ID, meetingId)
                    putString(ARG_SESSION_ID, sessionId)
                    putBoolean(ARG_SHOW_ACTIONS, showActions)
                }
            }
    }
}
