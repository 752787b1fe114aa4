/*
 * Feeds a sticky-header RecyclerView with a mixed notification list: headers, two sizes of loading
 * shimmer, a horizontal request group and single activities. getItemViewType maps each item to an
 * integer, and onCreateViewHolder must map that same integer back to the matching holder, so both
 * tables change together. Binding reads the item by position and casts the holder to the type
 * created for it. Holders get the shared Callbacks and coloring source at creation, and activity
 * holders also get shouldDisplaySeparator to look at their neighbour.
 */
package com.dravono.apps.android.ui.notification

import activity.ConnectionNotification
import activity.EventNotification
import activity.ExhibitorNotification
import activity.MessageNotification
import activity.NotificationActivity
import activity.PlanningNotification
import activity.ProfileNotification
import activity.SessionRatingNotification
import activity.SessionReminderNotification
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.core.ui.utils.layoutInflater
import databinding.ItemCompactShimmerBinding
import databinding.ItemShimmerBinding
import app.recycler.BaseViewHolder
import app.recycler.ColoringSource
import app.recycler.ShimmerViewHolder
import stickyheader.BaseStickyAdapter
import viewholder.AnnouncementViewHolder
import viewholder.ConnectionRequestUpdateViewHolder
import viewholder.NewEventViewHolder
import viewholder.ProfileVisitViewHolder
import viewholder.SessionRatingReminderViewHolder
import viewholder.SessionReminderViewHolder

class NotificationAdapter(
    private val callbacks: Callbacks,
    private val appColoringProvider: ColoringSource,
) : BaseStickyAdapter<NotificationItem, RecyclerView.ViewHolder>() {

    private companion object {
        /**
         * Zero is kept for the request group, activities use 1 to 9, and the other kinds use -1,
         * -2 and Int.MAX_VALUE, so no two kinds share a number.
         */
        const val HORIZONTAL_REQUEST_VIEW_ITEM_TYPE = 0
    }

    /**
     * A header stays the same row while its actionButton matches, and an activity while its id
     * matches, so an activity whose other fields change keeps its row and is only rebound; mixed
     * kinds go to the base rule.
     */
    override fun areItemsTheSame(oldItem: NotificationItem, newItem: NotificationItem): Boolean {
        if (oldItem is Header && newItem is Header) {
            return oldItem.actionButton == newItem.actionButton
        } else if (oldItem is ActivityItem && newItem is ActivityItem) {
            return oldItem.activity.id == newItem.activity.id
        }
        return super.areItemsTheSame(oldItem, newItem)
    }

    // The base counts rows with equal ids as unchanged: a row read since must be bound again.
    override fun areContentsTheSame(oldItem: NotificationItem, newItem: NotificationItem): Boolean = oldItem == newItem

    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is Header -> Int.MAX_VALUE
            is Placeholder -> -2
            is PlaceholderItem -> -1
            is HorizontalRequestGroup -> HORIZONTAL_REQUEST_VIEW_ITEM_TYPE
            is ActivityItem -> getActivityViewType(item.activity)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on the holder having been built from this item's view type; if the two
        // tables disagree it throws ClassCastException.
        when (val item = items[position]) {
            is Header -> (holder as HeaderViewHolder).bind(item, coloring)
            is Placeholder -> (holder as ShimmerViewHolder).showShimmer()
            // PlaceholderItem is compared by equality here, not by type; neither placeholder
            // carries data to bind.
            PlaceholderItem -> (holder as ShimmerViewHolder).showShimmer()
            is HorizontalRequestGroup -> (holder as HorizontalRequestGroupViewHolder).bind(item, coloring)
            is ActivityItem -> (holder as BaseViewHolder<NotificationActivity>).bind(item.activity, coloring)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            Int.MAX_VALUE -> HeaderViewHolder.create(parent, callbacks)
            -1 -> createShimmerViewHolder(parent)
            -2 -> createCompactShimmerViewHolder(parent)
            HORIZONTAL_REQUEST_VIEW_ITEM_TYPE -> HorizontalRequestGroupViewHolder.create(parent, appColoringProvider, callbacks)
            // Type 1 is also the fallback for any activity kind not listed in getActivityViewType,
            // so such activities show as announcements.
            1 -> AnnouncementViewHolder.create(parent, callbacks, ::shouldDisplaySeparator)
            2 -> ConnectionRequestUpdateViewHolder.create(parent, callbacks, ::shouldDisplaySeparator)
            3 -> NewEventViewHolder.create(parent, callbacks, ::shouldDisplaySeparator)
            4, 9 -> SessionReminderViewHolder.create(parent, callbacks, ::shouldDisplaySeparator)
            5 -> SessionRatingReminderViewHolder.create(parent, callbacks, ::shouldDisplaySeparator)
            // Profile (6) and message (8) notifications reuse the announcement holder, just as
            // planning (9) reuses the session reminder holder.
            6, 8 -> AnnouncementViewHolder.create(parent, callbacks, ::shouldDisplaySeparator)
            7 -> ProfileVisitViewHolder.create(parent, callbacks, ::shouldDisplaySeparator)
            else -> throw IllegalArgumentException("Unsupported viewType=$viewType")
        }
    }

    private fun createShimmerViewHolder(parent: ViewGroup): ShimmerViewHolder {
        val binding = ItemShimmerBinding.inflate(parent.layoutInflater, parent, false)
        return ShimmerViewHolder(binding.root, binding.shimmer, null)
    }

    private fun createCompactShimmerViewHolder(parent: ViewGroup): ShimmerViewHolder {
        val binding = ItemCompactShimmerBinding.inflate(parent.layoutInflater, parent, false)
        return ShimmerViewHolder(binding.root, binding.shimmer, null)
    }

    /**
     * The numbers must match onCreateViewHolder; the first matching branch wins, so the order
     * matters only for an activity that is an instance of more than one listed type.
     */
    private fun getActivityViewType(activity: NotificationActivity): Int {
        return when (activity) {
            is ConnectionNotification -> 2
            is EventNotification -> 3
            is SessionReminderNotification -> 4
            is SessionRatingNotification -> 5
            is ProfileNotification -> 6
            is ExhibitorNotification -> 7
            is MessageNotification -> 8
            is PlanningNotification -> 9
            else -> 1
        }
    }

    // A separator is shown when the previous item is also an activity.
    private fun shouldDisplaySeparator(position: Int): Boolean {
        // The holder calls this with its position: position 0 gives false, and an activity at 3
        // right after a header at 2 gets none.
        return position > 0 && items[position - 1] is ActivityItem
    }

    /**
     * One object implementing all these contracts is passed to every holder's create call.
     */
    interface Callbacks :
        AnnouncementViewHolder.Callbacks,
        NewEventViewHolder.Callbacks,
        ConnectionRequestUpdateViewHolder.Callbacks,
        SessionRatingReminderViewHolder.Callbacks,
        HeaderViewHolder.HeaderCallbacks,
        HorizontalRequestGroupViewHolder.HorizontalRequestGroupCallbacks
}
