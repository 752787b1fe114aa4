/*
 * Shows PastMeeting items in MeetingViewHolder rows and binds each row's item with the adapter's
 * coloring; every holder gets the same callbacks.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting

import android.view.ViewGroup
import app.recycler.BaseListAdapter

class BookedMeetingAdapter(
    private val callbacks: MeetingAdapterCallbacks
) : BaseListAdapter<PastMeeting, MeetingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingViewHolder {
        return MeetingViewHolder.create(parent, callbacks)
    }

    override fun onBindViewHolder(holder: MeetingViewHolder, position: Int) {
        // position must index the current items list.
        holder.bind(items[position], coloring)
    }

    /**
     * Declares no members of its own, so it adds nothing beyond MeetingViewHolder.Callbacks.
     */
    interface MeetingAdapterCallbacks : MeetingViewHolder.Callbacks
}
