/*
 * Supplies the ViewPager2 pages for one event's visit lists, choosing each page's fragment from
 * tabs[position]. BrileDorActivity builds it with visitsConfig.tabs, replaces its coloring in
 * applyColoring, and uses positionOf to pick the starting page.
 */
package com.dravono.apps.feature.briledor

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.utils.appColoring
import com.dravono.apps.feature.briledor.exhibitor.ExhibitorVisitsFragment
import com.dravono.apps.feature.briledor.meet.meeting.MyMeetingsFragment
import com.dravono.apps.feature.briledor.people.MyConnectionsFragment
import com.dravono.apps.feature.briledor.product.MyProductsFragment
import com.dravono.apps.feature.briledor.schedule.MyScheduleFragment
import com.dravono.apps.feature.briledor.video.MyVideosFragment
import app.theme.AppColoring

/**
 * Page i shows tabs[i]. BrileDorActivity labels tab i from the same list, so both must keep one
 * order.
 */
class EventVisitsAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    viewLifecycle: Lifecycle,
    private val eventId: String,
    private val tabs: List<MyVisitTabType>,
) : FragmentStateAdapter(fragmentManager, viewLifecycle) {

    /**
     * Starts from the context's coloring; BrileDorActivity.applyColoring replaces it.
     */
    var coloring: AppColoring = context.appColoring()

    /**
     * One page per list entry, so duplicates in tabs produce duplicate pages.
     */
    override fun getItemCount(): Int = tabs.size

    /**
     * Every page except meetings gets a ContentContext.Event. MyMeetingsFragment takes the raw
     * eventId instead.
     */
    override fun createFragment(position: Int): Fragment = when (tabs[position]) {
        MyVisitTabType.SCHEDULE -> MyScheduleFragment.newInstance(ContentContext.Event(eventId))
        MyVisitTabType.BRAVANO -> ExhibitorVisitsFragment.newInstance(ContentContext.Event(eventId))
        MyVisitTabType.PEOPLE -> MyConnectionsFragment.newInstance(ContentContext.Event(eventId))
        MyVisitTabType.MEETINGS -> MyMeetingsFragment.newInstance(eventId)
        MyVisitTabType.PRODUCTS -> MyProductsFragment.newInstance(ContentContext.Event(eventId))
        MyVisitTabType.MY_VIDEOS -> MyVideosFragment.newInstance(ContentContext.Event(eventId))
    }

    /**
     * Unlike CommunityVisitsAdapter.positionOf, this returns -1 unchanged for a tab that is not in
     * the list. For a duplicated tab it returns the first index. BrileDorActivity passes the
     * result directly to setCurrentItem.
     */
    fun positionOf(tab: MyVisitTabType): Int {
        return tabs.indexOf(tab)
    }
}
