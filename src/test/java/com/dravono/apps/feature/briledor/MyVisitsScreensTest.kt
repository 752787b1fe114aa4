/*
 * Starts the three my-visits activities from their createIntent factories and reads back the
 * toolbar title, tab labels and pager position they set up. The event and community screens take
 * their tabs and default tab straight from the intent, so they are checked right after create and
 * start. The bookmarks screen fetches its tabs from the backend, so its test polls until the pager
 * has items, the error view shows, or time runs out. Sign-in in @Before makes those fetches
 * authorised, and @After clears the base URL and closes the backend.
 */
package com.dravono.apps.feature.briledor

import android.app.Activity
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import app.community.CommunityTab
import backend.Backend
import com.dravono.apps.android.ui.main.SessionExpiredActivity
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.graphql.ApiSettings
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.feature.briledor.bookmarked.BookmarksPagerAdapter
import com.dravono.apps.feature.briledor.bookmarked.MyBookmarksActivity
import com.google.android.material.tabs.TabLayout
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tabs.LibraryTab

/**
 * Ben's my-visits screens open on the tabs they are given, at the tab asked for. They are started
 * but not shown: their pages are the page fragments' own screens.
 */
@RunWith(RobolectricTestRunner::class)
class MyVisitsScreensTest {
    private val backend = Backend.start(Path.of("stubs/backend/data/sample.json"))
    /**
     * The Robolectric application serves as the Context that the createIntent factories need.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        Robolectric.buildActivity(SessionExpiredActivity::class.java).create().get()
            .accessRepository.loginWithKeys("ben-key", "ben-secret").blockingAwait()
    }

    @After
    fun stop() {
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        backend.close()
    }

    @Test
    fun theEventsVisitOpensItsTabsAtTheDefaultOne() {
        // Four tabs in this order; the default PEOPLE is the third, so the pager is expected at
        // index 2.
        val config = BrileDorConfig(listOf(MyVisitTabType.SCHEDULE, MyVisitTabType.MEETINGS, MyVisitTabType.PEOPLE, MyVisitTabType.PRODUCTS))
        val intent = BrileDorActivity.createIntent(context, "event-summit", config, MyVisitTabType.PEOPLE)
        val activity = Robolectric.buildActivity(BrileDorActivity::class.java, intent).create().start().get()

        // The event intent carries no title, and the toolbar still shows My visit.
        assertEquals("My visit", activity.findViewById<Toolbar>(R.id.toolbarView)!!.title)
        // Labels come from the tab types, not from the enum names: PEOPLE shows as Connections.
        assertEquals(listOf("Schedule", "Meetings", "Connections", "Products"), tabTexts(activity))
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
    }

    @Test
    fun theCommunitysVisitOpensItsTabsAtTheDefaultOne() {
        val tabs = listOf(CommunityTab.SCHEDULE, CommunityTab.MY_NETWORK, CommunityTab.BOOKMARKED_PRODUCTS)
        // Here the title travels in the intent, and the default MY_NETWORK is the second of three
        // tabs, index 1.
        val intent = MyCommunityVisitsActivity.createIntent(context, "community-trade", tabs, "Trade visits", CommunityTab.MY_NETWORK)
        val activity = Robolectric.buildActivity(MyCommunityVisitsActivity::class.java, intent).create().start().get()

        assertEquals("Trade visits", activity.findViewById<Toolbar>(R.id.toolbarView)!!.title)
        // BOOKMARKED_PRODUCTS is labelled Products.
        assertEquals(listOf("Schedule", "My network", "Products"), tabTexts(activity))
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
    }

    @Test
    fun theBookmarksOfTheSummitHaveATabPerKindTheEventShows() {
        // Only the content context is passed; the set of bookmark tabs comes from what the backend
        // returns for this event.
        val intent = MyBookmarksActivity.createIntent(context, ContentContext.Event("event-summit"))
        val activity = Robolectric.buildActivity(MyBookmarksActivity::class.java, intent).create().start().get()
        val pager = activity.binding.content.viewPager
        val deadline = System.currentTimeMillis() + 10_000
        // The wait ends on the first of three things: tabs arrived, the error view showed, or 10
        // 000 ms passed. The assertions below tell these cases apart.
        while (pager.adapter!!.itemCount == 0 && !activity.binding.content.errorView.isVisible && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Exact list and order; any kind missing from this list must not get a tab.
        assertEquals(listOf(LibraryTab.BookmarkBravanoTab, LibraryTab.BookmarkProductsTab, LibraryTab.MyVideosTab), (pager.adapter as BookmarksPagerAdapter).items)
        // Shows that loading ended in content, not in the error view that also ends the wait.
        assertTrue(pager.isVisible)
    }

    /**
     * Reads each tab's text by index from R.id.tabLayout; getTabAt is non-null for every index
     * below tabCount.
     */
    private fun tabTexts(activity: Activity): List<String> {
        val tabLayout = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        return (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() }
    }
}
