/*
 * Feeds a RecyclerView with booked-meeting cards. The list adapter diffs submitted lists with
 * ParticipantBookedMeetingDiffCallback, creates every holder with the same callbacks and binds
 * each item together with the current coloring.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.core.ui.utils.appColoring
import app.theme.AppColoring

/**
 * Adapter for displaying a list of [ParticipantBookedMeeting]
 */
class MeetingAdapter(private val callbacks: ParticipantBookedMeetingCardViewHolder.MeetingCardCallbacks) :
    ListAdapter<ParticipantBookedMeeting, ParticipantBookedMeetingCardViewHolder>(
        ParticipantBookedMeetingDiffCallback(),
    ) {

    /**
     * Holds AppColoring(0, 0, 0) until the adapter is attached. Assigning an equal value does
     * nothing, while a different value rebinds every row.
     */
    private var coloring: AppColoring = AppColoring(0, 0, 0)
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The coloring is read from the attached RecyclerView's context, so the rows are redrawn
        // only when the theme differs from the stored value.
        coloring = recyclerView.context.appColoring()
    }

    override fun onBindViewHolder(holder: ParticipantBookedMeetingCardViewHolder, position: Int) {
        holder.bind(getItem(position), coloring)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ParticipantBookedMeetingCardViewHolder =
        ParticipantBookedMeetingCardViewHolder.create(parent, callbacks)
}
