/*
 * Supplies ViewPager2 pages for a community's visit lists, where page i is the fragment that
 * matches tabs[i]. Every page gets a ContentContext.Community built from communityId.
 * FragmentStateAdapter calls createFragment on demand as pages are needed, and positionOf maps a
 * tab back to its page.
 */
package com.dravono.apps.feature.briledor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.feature.briledor.exhibitor.ExhibitorVisitsFragment
import com.dravono.apps.feature.briledor.people.MyConnectionsFragment
import com.dravono.apps.feature.briledor.product.MyProductsFragment
import com.dravono.apps.feature.briledor.schedule.MyScheduleFragment
import com.dravono.apps.feature.briledor.video.MyVideosFragment
import app.community.CommunityTab

class CommunityVisitsAdapter(
    fragmentManager: FragmentManager,
    viewLifecycle: Lifecycle,
    private val communityId: String,
    private val tabs: List<CommunityTab>,
) : FragmentStateAdapter(fragmentManager, viewLifecycle) {

    /**
     * An empty tabs list gives no pages, so createFragment is never called.
     */
    override fun getItemCount(): Int = tabs.size

    /**
     * CommunityTab has no meetings case, unlike the event adapter.
     */
    override fun createFragment(position: Int): Fragment = when (tabs[position]) {
        CommunityTab.SCHEDULE -> MyScheduleFragment.newInstance(ContentContext.Community(communityId))
        CommunityTab.MY_NETWORK -> MyConnectionsFragment.newInstance(ContentContext.Community(communityId))
        CommunityTab.BOOKMARKED_BRAVANO -> ExhibitorVisitsFragment.newInstance(ContentContext.Community(communityId))
        CommunityTab.BOOKMARKED_PRODUCTS -> MyProductsFragment.newInstance(ContentContext.Community(communityId))
        CommunityTab.MY_VIDEOS -> MyVideosFragment.newInstance(ContentContext.Community(communityId))
    }

    /**
     * indexOf gives -1 for a tab that is not in the list, and coerceAtLeast turns that into 0. For
     * example, with tabs [SCHEDULE, MY_NETWORK], positionOf(MY_VIDEOS) is 0, the first page. A
     * duplicated tab maps to its first position.
     */
    fun positionOf(tab: CommunityTab): Int {
        return tabs.indexOf(tab).coerceAtLeast(0)
    }
}
