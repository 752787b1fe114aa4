/*
 * Supplies the event schedule pager with one fragment per ScheduleTab, each created for the same
 * event id. Item ids are a long hash of each tab's string form, and containsItem checks ids
 * against the current items, so getItemId and containsItem agree on which ids belong to the list
 * last submitted.
 */
package com.dravono.apps.feature.briledor.schedule.event

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.dravono.apps.core.common.hashCodeLong
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.feature.briledor.meet.meeting.MyMeetingsFragment
import com.dravono.apps.feature.briledor.schedule.MyScheduleFragment
import app.recycler.BaseFragmentAdapter
import tabs.ScheduleTab

class ScheduleTabAdapter(
    fragmentManager: FragmentManager,
    viewLifecycle: Lifecycle,
    private val eventId: String
) : BaseFragmentAdapter<ScheduleTab>(fragmentManager, viewLifecycle) {

    private fun getTab(position: Int) = items[position]

    // Stable item id derived from the tab's string form
    private fun getTabId(item: ScheduleTab) = item.toString().hashCodeLong()

    /**
     * Linear scan that recomputes every tab's id on each call.
     */
    override fun containsItem(itemId: Long): Boolean = items.any { itemId == getTabId(it) }

    override fun createFragment(position: Int): Fragment {
        return when (getTab(position)) {
            ScheduleTab.MyScheduleTab -> MyScheduleFragment.newInstance(ContentContext.Event(eventId))
            ScheduleTab.MyMeetingTab -> MyMeetingsFragment.newInstance(eventId)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returns -1L for a position outside items instead of throwing.
     */
    override fun getItemId(position: Int): Long = items.getOrNull(position)?.let { getTabId(it) } ?: -1L
}
