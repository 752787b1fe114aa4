package com.dravono.apps.core.ui.fragment.timeconflictbottomsheet

import androidx.recyclerview.widget.DiffUtil
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingOrSession

internal class ConflictItemCallback : DiffUtil.ItemCallback<MeetingOrSession>() {
    override fun areItemsTheSame(oldItem: MeetingOrSession, newItem: MeetingOrSession): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: MeetingOrSession, newItem: MeetingOrSession): Boolean {
        return oldItem == newItem
    }
}
