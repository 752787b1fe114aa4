/*
 * Lists the upcoming meetings of an exhibitor or of a person in an event, and routes each card
 * action to UpcomingMeetingsViewModel. The intent's parcelable UpcomingMeetingActivityContext says
 * whose meetings to show and goes to the injected factory that builds the view model. onResume
 * reloads the list, and onStateRendered shows the loader, the empty text or the list. onEvent
 * turns one-off events into the meeting's screen, an error message or the time-conflict sheet,
 * whose answers come back through onTimeConflictEvent.
 */
package com.dravono.apps.feature.meetings.upcomingmeetings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseListAdapter
import com.dravono.apps.android.R
import com.dravono.apps.core.ui.adapter.vh.meeting.ParticipantBookedMeeting
import com.dravono.apps.core.ui.adapter.vh.meeting.ParticipantBookedMeetingCardViewHolder
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.AcceptMeeting
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.DeclineMeeting
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.Dismissed
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetCallbacks
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetEvent
import com.dravono.apps.core.ui.utils.showMessage
import com.dravono.apps.feature.meetings.MeetingIntentFactory
import javax.inject.Inject

/**
 * The upcoming meetings of an exhibitor or of a person in an event, as meeting cards: a tap opens the
 * meeting, the card's buttons answer it, the conflict button shows what it overlaps.
 */
class UpcomingMeetingsActivity :
    UpcomingMeetingsActivityBase<UpcomingMeetingsUiState, UpcomingMeetingsViewModel>(),
    ParticipantBookedMeetingCardViewHolder.MeetingCardCallbacks,
    TimeConflictBottomSheetCallbacks {

    @Inject
    lateinit var meetingNavigator: MeetingIntentFactory

    @Inject
    lateinit var upcomingMeetingsViewModelFactory: UpcomingMeetingsViewModel.Factory

    /**
     * Read on first use inside the view model factory. An intent built without
     * createIntentForExhibitor or createIntentForPerson throws IllegalArgumentException at that
     * point.
     */
    private val activityContext: UpcomingMeetingActivityContext by lazy {
        requireNotNull(intent.getParcelableExtra<UpcomingMeetingActivityContext>(EXTRA_CONTEXT))
    }

    /**
     * One adapter lasts as long as the activity: onStateRendered replaces its items, and
     * onTimeConflictClicked looks meetings up in them.
     */
    private val cardsAdapter = MeetingCardsAdapter(this)

    override fun createViewModel(): UpcomingMeetingsViewModel {
        // ViewModelProvider calls this factory only when it has no UpcomingMeetingsViewModel
        // stored for this activity yet. A recreated activity therefore keeps the earlier view
        // model and its context.
        val factory = object : Factory {
            // The cast holds because the provider asks this factory only for
            // UpcomingMeetingsViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                upcomingMeetingsViewModelFactory.create(activityContext) as T
        }
        return ViewModelProvider(this, factory)[UpcomingMeetingsViewModel::class.java]
    }

    override fun getToolbar(): Toolbar = requireViewById(R.id.upcoming_meetings_toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upcoming_meetings)
        getToolbar().apply {
            setTitle(R.string.upcoming_meetings_title)
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener { finish() }
        }
        requireViewById<RecyclerView>(R.id.upcoming_meetings_list).apply {
            layoutManager = LinearLayoutManager(this@UpcomingMeetingsActivity)
            adapter = cardsAdapter
        }
        viewModel.events.observe(this, ::onEvent)
        // Draws a state the view model already holds, now that the views it touches exist.
        if (hasState()) onStateRendered(state)
    }

    // Again on each return, so an answer given on the meeting's screen shows here.
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onStateRendered(state: UpcomingMeetingsUiState) {
        // Returns without drawing when the list view is missing, for example when a state arrives
        // before setContentView has run.
        val list = findViewById<RecyclerView>(R.id.upcoming_meetings_list) ?: return
        val meetings = state.meetings
        requireViewById<ProgressBar>(R.id.upcoming_meetings_progress).isVisible = state.isLoading
        // Idle shows neither the empty text nor the list, only the progress bar while isLoading.
        requireViewById<TextView>(R.id.upcoming_meetings_empty).isVisible = meetings is UpcomingMeetingComponent.Empty
        list.isVisible = meetings is UpcomingMeetingComponent.MeetingsList
        // Any component other than MeetingsList empties the adapter, so an Empty result leaves no
        // old cards behind.
        cardsAdapter.setItems((meetings as? UpcomingMeetingComponent.MeetingsList)?.items.orEmpty())
    }

    private fun onEvent(event: UpcomingMeetingEvents) {
        // MeetingAction shows the time-conflict sheet without a tag, so nothing here finds that
        // sheet again later.
        when (event) {
            is UpcomingMeetingEvents.MeetingDetails -> startActivity(
                meetingNavigator.createManageMeetingIntent(this, event.eventId, event.meetingId, null),
            )
            is UpcomingMeetingEvents.ShowError -> showMessage(this, event.errorMessage)
            is UpcomingMeetingEvents.MeetingAction ->
                TimeConflictBottomSheet.newInstance(event.isActionable, event.eventId, event.meetingId)
                    .show(supportFragmentManager, null)
        }
    }

    // The answer given in the time-conflict sheet.
    override fun onTimeConflictEvent(event: TimeConflictBottomSheetEvent) {
        when (event) {
            is AcceptMeeting -> viewModel.acceptMeeting(event.meetingId)
            is DeclineMeeting -> viewModel.declineMeeting(event.meetingId)
            // Closing the sheet without an answer changes nothing.
            Dismissed -> Unit
        }
    }

    override fun onCardClicked(meetingId: String) = viewModel.onMeetingClicked(meetingId)

    /**
     * The card's call button asks the view model for the meeting's details; nothing is dialled
     * here.
     */
    override fun onCallClicked(meetingId: String) = viewModel.onMeetingDetailsRequested(meetingId)

    override fun onAcceptClicked(meetingId: String) = viewModel.onMeetingActionClicked(meetingId)

    /**
     * A decline from a card goes straight to the view model, while an accept goes through
     * onMeetingActionClicked first.
     */
    override fun onDeclineClicked(meetingId: String) = viewModel.declineMeeting(meetingId)

    override fun onTimeConflictClicked(meetingId: String, showActionButtons: Boolean) {
        // Uses the status from the cards last set, and ignores a meeting that is no longer in the
        // list.
        val meeting = cardsAdapter.items.firstOrNull { it.meetingId == meetingId } ?: return
        viewModel.onMeetingStatusClicked(meetingId, meeting.status)
    }

    private class MeetingCardsAdapter(
        private val callbacks: ParticipantBookedMeetingCardViewHolder.MeetingCardCallbacks,
    ) : BaseListAdapter<ParticipantBookedMeeting, ParticipantBookedMeetingCardViewHolder>() {
        /**
         * Rows are matched by meetingId, and full equality decides whether a matched row is bound
         * again. A meeting whose status changes keeps its row but is rebound.
         */
        override fun areItemsTheSame(oldItem: ParticipantBookedMeeting, newItem: ParticipantBookedMeeting) =
            oldItem.meetingId == newItem.meetingId

        override fun areContentsTheSame(oldItem: ParticipantBookedMeeting, newItem: ParticipantBookedMeeting) =
            oldItem == newItem

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ParticipantBookedMeetingCardViewHolder.create(parent, callbacks)

        override fun onBindViewHolder(holder: ParticipantBookedMeetingCardViewHolder, position: Int) =
            holder.bind(items[position], coloring)
    }

    companion object {
        private const val EXTRA_CONTEXT = "extra_upcoming_meetings_context"

        /**
         * Both builders store the context under the single key that activityContext reads. The
         * exhibitor form carries no user ids.
         */
        fun createIntentForExhibitor(context: Context, exhibitorId: String, eventId: String): Intent =
            Intent(context, UpcomingMeetingsActivity::class.java)
                .putExtra(EXTRA_CONTEXT, UpcomingMeetingActivityContext.Exhibitor(eventId, exhibitorId))

        fun createIntentForPerson(context: Context, userId: String, eventId: String, eventPersonId: String): Intent =
            Intent(context, UpcomingMeetingsActivity::class.java)
                .putExtra(EXTRA_CONTEXT, UpcomingMeetingActivityContext.User(eventId, userId, eventPersonId))
    }
}
