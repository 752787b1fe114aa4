package com.dravono.apps.core.ui.adapter.vh.meeting

import androidx.recyclerview.widget.DiffUtil

/** A booked meeting row stays the same row while its meeting id does. */
class ParticipantBookedMeetingDiffCallback : DiffUtil.ItemCallback<ParticipantBookedMeeting>() {
    override fun areItemsTheSame(oldItem: ParticipantBookedMeeting, newItem: ParticipantBookedMeeting): Boolean =
        oldItem.meetingId == newItem.meetingId

    override fun areContentsTheSame(oldItem: ParticipantBookedMeeting, newItem: ParticipantBookedMeeting): Boolean =
        oldItem == newItem
}
