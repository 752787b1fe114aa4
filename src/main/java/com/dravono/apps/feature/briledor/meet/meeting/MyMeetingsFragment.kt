/*
 * Shows one event's meeting schedule through the shared list base. The injected view model is
 * created with the event id and started. Its list state is rendered with an optional team row on
 * top, and a private adapter maps each row kind to its own view holder. Row callbacks go straight
 * to the view model. The one-off actions it emits, opening a conflict sheet or meeting details,
 * come back through onAction, and the conflict sheet's choices return through onTimeConflictEvent.
 * The event id comes only from the arguments newInstance sets.
 */
package com.dravono.apps.feature.briledor.meet.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.list.ListFragmentViews
import app.recycler.BaseListAdapter
import app.recycler.BaseViewHolder
import com.dravono.apps.android.R
import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleBookedMeetingWithConflictViewHolder
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.AcceptMeeting
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.DeclineMeeting
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.Dismissed
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetCallbacks
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetEvent
import com.dravono.apps.core.ui.web.web.WebViewActivity
import com.dravono.apps.feature.briledor.BrileDorNavigator
import databinding.DayHeaderBinding
import databinding.DisplayEmptySlotsBinding
import databinding.MeetingSlotBinding
import databinding.ShimmerItemBinding
import javax.inject.Inject
import javax.inject.Provider

/**
 * The host's meetings page of an event (my visits' meetings tab): their slots and booked meetings
 * by day, the team's meetings link, slots made (un)available one by one or a day at once, empty
 * slots shown or hidden, meetings answered (with the time-conflict check) and opened.
 */
class MyMeetingsFragment :
    MeetingFragmentHiltBase<ListItem, MyMeetingsViewState, GroupActions>(),
    ScheduleBookedMeetingWithConflictViewHolder.ScheduledMeetingCardCallbacks,
    TeamMeetingsViewHolder.TeamMeetingsCallbacks,
    DisplayEmptySlotsViewHolder.DisplayEmptySlotsCallbacks,
    TimeConflictBottomSheetCallbacks {

    @Inject
    lateinit var navigator: BrileDorNavigator

    /**
     * Only the factory in createViewModel asks this provider, so the ViewModelProvider store
     * decides when a new instance is made.
     */
    @Inject
    lateinit var viewModelProvider: Provider<GroupActions>

    override val emptyTextRes = R.string.my_meetings_empty
    override val loadingTextRes = R.string.my_meetings_loading
    override val errorTextRes = R.string.my_meetings_error

    /**
     * Throws if the fragment was built without newInstance and so has no event id.
     */
    private val eventId: String get() = requireNotNull(requireArguments().getString(KEY_EVENT_ID))

    private val meetingsAdapter = MyMeetingsAdapter()

    override fun getAdapter(): BaseListAdapter<ListItem, *> = meetingsAdapter

    /**
     * The factory ignores modelClass and returns the injected type; this holds because only
     * GroupActions is ever requested from it.
     */
    override fun createViewModel(): GroupActions {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelProvider.get() as T
        }
        // The event is set before the base starts the paging.
        return ViewModelProvider(this, factory)[GroupActions::class.java].also { it.start(eventId) }
    }

    /**
     * my_meetings_list is required; the refresh and state-text views are looked up and may be
     * null.
     */
    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ListFragmentViews {
        val root = inflater.inflate(R.layout.fragment_my_meetings, container, false)
        return ListFragmentViews(
            root = root,
            recyclerView = root.requireViewById<RecyclerView>(R.id.my_meetings_list),
            refreshLayout = root.findViewById(R.id.my_meetings_refresh),
            errorLayout = root.findViewById(R.id.my_meetings_state_text),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so actions arrive only while the view exists.
        viewModel.events.observe(viewLifecycleOwner, ::onAction)
    }

    // The team's meetings row heads the list when the host's exhibitor has a manage link.
    override fun renderContent(state: MyMeetingsViewState) {
        // With a meetingsUrl and 4 rows in the state, the adapter gets 5 rows with TeamMeetings
        // first; without a url the state passes through unchanged.
        val teamRow = state.meetingsUrl?.let { TeamMeetings(it, state.meetingsCount) }
        super.renderContent(if (teamRow == null) state else state.copy(items = listOf(teamRow) + state.items))
    }

    private fun onAction(action: MeetingAction) {
        when (action) {
            is MeetingAction.OpenConflictBottomSheet ->
                TimeConflictBottomSheet.newInstance(action.showActionButton, action.eventId, action.meetingId)
                    .show(childFragmentManager, null)
            is MeetingAction.OpenMeetingDetails -> startActivity(
                navigator.createManageMeetingIntent(requireContext(), action.eventId, action.meetingId, null),
            )
        }
    }

    override fun onTimeConflictEvent(event: TimeConflictBottomSheetEvent) {
        when (event) {
            is AcceptMeeting -> viewModel.acceptMeeting(event.meetingId)
            is DeclineMeeting -> viewModel.declineMeeting(event.meetingId)
            // Closing the sheet without a choice changes nothing.
            Dismissed -> Unit
        }
    }

    /**
     * Tapping the card and tapping its call button both open the meeting through the view model.
     */
    override fun onItemClicked(meetingId: String) = viewModel.openMeeting(meetingId)

    override fun onCallClicked(meetingId: String) = viewModel.openMeeting(meetingId)

    /**
     * Accept goes through the view model's click handler rather than acceptMeeting, whereas
     * decline calls declineMeeting at once.
     */
    override fun onPrimaryActionClicked(meetingId: String) = viewModel.onAcceptMeetingClicked(meetingId)

    override fun onSecondaryActionClicked(meetingId: String) = viewModel.declineMeeting(meetingId)

    /**
     * The flag is passed on to the view model; its OpenConflictBottomSheet action carries
     * showActionButton to the sheet.
     */
    override fun onTimeConflictClicked(meetingId: String, showConflictWithActionButtons: Boolean) =
        viewModel.showConflictDialog(meetingId, showConflictWithActionButtons)

    override fun onTeamClick(teamUrl: String?) {
        // A null link opens nothing.
        teamUrl ?: return
        startActivity(WebViewActivity.createIntent(requireContext(), teamUrl, null))
    }

    /**
     * The checkbox's isChecked is passed on unchanged as the hide-empty-slots value.
     */
    override fun displayEmptySlotsClicked(isChecked: Boolean) = viewModel.onHideEmptySlotsChanged(isChecked)

    /**
     * Binds nothing; a shimmer row only needs inflating.
     */
    private class PlaceholderViewHolder(binding: ShimmerItemBinding) : BaseViewHolder<Placeholder>(binding.root)

    private inner class MyMeetingsAdapter : BaseListAdapter<ListItem, RecyclerView.ViewHolder>() {
        // The when has no else, so ListItem is sealed and a new row type fails to compile here
        // until it gets a view type.
        override fun getItemViewType(position: Int): Int = when (items[position]) {
            is Header -> TYPE_DAY
            is MeetingSlot -> TYPE_SLOT
            is MeetingWrapper -> TYPE_MEETING
            is TeamMeetings -> TYPE_TEAM
            is DisplayEmptySlots -> TYPE_EMPTY_SLOTS
            // Placeholder is a single object, so it is matched by equality.
            Placeholder -> TYPE_PLACEHOLDER
        }

        // Any view type not listed, TYPE_PLACEHOLDER included, gets a shimmer row.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                // Day headers and slots call the view model directly to toggle a whole day's or
                // one slot's availability.
                TYPE_DAY -> DayHeaderViewHolder(DayHeaderBinding.inflate(inflater, parent, false), viewModel::toggleDayAvailability)
                TYPE_SLOT -> MeetingSlotViewHolder(MeetingSlotBinding.inflate(inflater, parent, false), viewModel::toggleSlotAvailability)
                // These holders report back to the fragment through its callback interfaces.
                TYPE_MEETING -> ScheduleBookedMeetingWithConflictViewHolder.create(parent, this@MyMeetingsFragment)
                TYPE_TEAM -> TeamMeetingsViewHolder.create(parent, this@MyMeetingsFragment)
                TYPE_EMPTY_SLOTS -> DisplayEmptySlotsViewHolder(DisplayEmptySlotsBinding.inflate(inflater, parent, false), this@MyMeetingsFragment)
                else -> PlaceholderViewHolder(ShimmerItemBinding.inflate(inflater, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The casts rely on getItemViewType giving each position the holder made for it; a
            // mismatch throws ClassCastException.
            when (val item = items[position]) {
                is Header -> (holder as DayHeaderViewHolder).bind(item, coloring)
                is MeetingSlot -> (holder as MeetingSlotViewHolder).bind(item, coloring)
                is MeetingWrapper -> (holder as ScheduleBookedMeetingWithConflictViewHolder).bindItem(item.meeting, coloring)
                is TeamMeetings -> (holder as TeamMeetingsViewHolder).bind(item, coloring)
                is DisplayEmptySlots -> (holder as DisplayEmptySlotsViewHolder).bind(item.display, coloring)
                // Nothing to bind for a shimmer row.
                Placeholder -> Unit
            }
        }
    }

    companion object {
        private const val KEY_EVENT_ID = "KEY_EVENT_ID"
        /**
         * View type ids only need to differ from each other within this adapter.
         */
        private const val TYPE_DAY = 1
        private const val TYPE_SLOT = 2
        private const val TYPE_MEETING = 3
        private const val TYPE_TEAM = 4
        private const val TYPE_EMPTY_SLOTS = 5
        private const val TYPE_PLACEHOLDER = 6

        /**
         * The only place the event id read by eventId is stored.
         */
        fun newInstance(eventId: String): MyMeetingsFragment = MyMeetingsFragment().apply {
            arguments = Bundle().apply { putString(KEY_EVENT_ID, eventId) }
        }
    }
}
