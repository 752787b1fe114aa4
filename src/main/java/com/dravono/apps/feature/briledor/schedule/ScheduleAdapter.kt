/*
 * Renders the flat ScheduleItem list as RecyclerView rows on top of the sticky-header base
 * adapter. Each item subtype maps to one view type id, and onCreateViewHolder builds the matching
 * holder for that id. onBindViewHolder casts the holder back by the same mapping, so the three
 * methods must stay in step. The session, meeting and toggle holders all receive the shared
 * callbacks object, so their taps reach whoever implements ScheduleAdapterCallbacks.
 */
package com.dravono.apps.feature.briledor.schedule

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.bravano.databinding.ShimmerBinding
import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleBookedMeetingWithConflictViewHolder
import com.dravono.apps.core.ui.utils.layoutInflater
import app.program.list.SessionWithConflictsViewHolder
import app.recycler.ShimmerViewHolder
import stickyheader.BaseStickyAdapter
import stickyheader.HeaderViewHolder

internal class ScheduleAdapter(
    private val callbacks: ScheduleAdapterCallbacks
) : BaseStickyAdapter<ScheduleItem, RecyclerView.ViewHolder>() {

    private companion object {
        const val VIEW_TYPE_SESSION = 0
        const val VIEW_TYPE_LOADING = 1
        const val VIEW_TYPE_MEETING = 2
        const val VIEW_TYPE_PAST_MEETING_TOGGLE = 3
        const val VIEW_TYPE_HEADER = Int.MAX_VALUE
    }

    override fun getItemViewType(position: Int): Int {
        // The when is used as an expression with no else branch, so adding a ScheduleItem subtype
        // fails to compile here until it gets a view type.
        return when (items[position]) {
            is EmptyItem -> VIEW_TYPE_LOADING
            is SectionHeader -> VIEW_TYPE_HEADER
            is PastMeetingToggle -> VIEW_TYPE_PAST_MEETING_TOGGLE
            is SessionWithConflictStatusWrapper -> VIEW_TYPE_SESSION
            is MeetingWithConflictStatusWrapper -> VIEW_TYPE_MEETING
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on the holder having been built for this item's view type; if the
        // pairing drifts, the cast throws ClassCastException.
        when (val item = items[position]) {
            is EmptyItem ->
                (holder as ShimmerViewHolder).showShimmer()
            is PastMeetingToggle ->
                (holder as PastMeetingToggleViewHolder).bind(item, coloring)
            is SectionHeader ->
                (holder as HeaderViewHolder).bind(item, coloring)
            is SessionWithConflictStatusWrapper -> {
                val sessionHolder = holder as SessionWithConflictsViewHolder
                // Binding comes first because the next statement reads the visibility that bind
                // set and can only clear it. For example, a session at position 5 under a header
                // at position 4 ends up with its separator hidden even if bind showed it.
                sessionHolder.bind(item.sessionWithConflictStatus, coloring)
                // keeps the separator hidden right after a header
                sessionHolder.separator.isVisible =
                    sessionHolder.separator.isVisible && !isHeader(position - 1)
            }
            is MeetingWithConflictStatusWrapper -> {
                val meetingHolder = holder as ScheduleBookedMeetingWithConflictViewHolder
                meetingHolder.bindItem(item.meetingWithConflictStatus, coloring)
                // keeps the separator hidden right after a header
                meetingHolder.binding.separatorLayout.separator.isVisible =
                    meetingHolder.binding.separatorLayout.separator.isVisible && !isHeader(position - 1)
            }
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_SESSION ->
                SessionWithConflictsViewHolder.create(parent, callbacks)
            VIEW_TYPE_LOADING -> {
                val binding = ShimmerBinding.inflate(parent.layoutInflater, parent, false)
                ShimmerViewHolder(binding.root, binding.shimmer, null)
            }
            VIEW_TYPE_MEETING ->
                ScheduleBookedMeetingWithConflictViewHolder.create(parent, callbacks)
            VIEW_TYPE_PAST_MEETING_TOGGLE ->
                PastMeetingToggleViewHolder.create(parent, callbacks)
            VIEW_TYPE_HEADER ->
                HeaderViewHolder.create(parent)
            else ->
                throw IllegalArgumentException("Unknown viewType: $viewType")
        }

    /**
     * Treats the base adapter's sticky positions as headers.
     */
    private fun isHeader(position: Int): Boolean = isStickyPosition(position)

    // region Callbacks
    interface ScheduleAdapterCallbacks :
        ScheduleBookedMeetingWithConflictViewHolder.ScheduledMeetingCardCallbacks,
        SessionWithConflictsViewHolder.Callbacks,
        PastMeetingToggleViewHolder.PastMeetingToggleListener
    // endregion
}
