/*
 * Checks BottomBars against the app's main navigation graph: which destinations each bar treats as
 * top level, which tab a destination maps to, and which menu ids are tabs. The graph is inflated
 * once, lazily, with a provider holding only the graph navigator and a plain one registered under
 * the name fragment, so inflation needs no fragment manager. find looks a destination up in the
 * given graph and then one level into its nested graphs.
 */
package com.dravono.apps.android.ui.main

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import app.di.ViewIds
import com.dravono.apps.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The bars that the selection modes use: their top-level destinations and how a tab is found. */
@RunWith(RobolectricTestRunner::class)
class BottomBarsTest {

    /**
     * Registered under the name fragment so the graph's fragment destinations inflate; all it has
     * to do is create bare destinations.
     */
    @Navigator.Name("fragment")
    private class PlainNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    private val graph: NavGraph by lazy {
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(PlainNavigator())
        }
        NavInflater(RuntimeEnvironment.getApplication(), provider).inflate(R.xml.main_graph)
    }

    /**
     * Searches the given graph first, then each child graph one level down; firstNotNullOf throws
     * when no nested graph holds the id, which fails the test.
     */
    private fun find(id: Int, parent: NavGraph = graph): NavDestination =
        parent.findNode(id) ?: parent.filterIsInstance<NavGraph>().firstNotNullOf { it.findNode(id) }

    @Test
    fun eachBarCountsItsOwnHomeDestinationsAsTopLevel() {
        assertEquals(setOf(ViewIds.homeDestination), BottomBars.homeBottomBar.topLevelDestinationIds)
        assertEquals(
            setOf(ViewIds.homeDestination, ViewIds.eventsDestination),
            BottomBars.eventsBottomBar.topLevelDestinationIds,
        )
        assertEquals(
            setOf(ViewIds.homeDestination, ViewIds.eventsDestination, ViewIds.chatDestination),
            BottomBars.chatBottomBar.topLevelDestinationIds,
        )
    }

    @Test
    fun aDestinationSelectsTheTabOfItsGraphAndAnOtherOneTheHomeTab() {
        val bar = BottomBars.homeBottomBar
        assertEquals(ViewIds.profile, bar.findTabForDestination(find(ViewIds.meFragment)).menuActionId)
        assertEquals(ViewIds.notification, bar.findTabForDestination(find(ViewIds.firstTabDestination)).menuActionId)
        assertEquals(ViewIds.chat, bar.findTabForDestination(find(ViewIds.secondTabDestination)).menuActionId)
        assertEquals(bar.homeTab, bar.findTabForDestination(find(ViewIds.homeDestination)))
        // The root graph itself, a destination inside no tab's graph, also maps to the home tab.
        assertEquals(bar.homeTab, bar.findTabForDestination(graph))
    }

    @Test
    fun theScanItemIsNoTab() {
        assertNull(BottomBars.eventsBottomBar.findTabByMenuActionId(ViewIds.scan))
        assertEquals(ViewIds.homeTabGraph, BottomBars.eventsBottomBar.findTabByMenuActionId(ViewIds.homeTabItem)!!.navigationId)
    }
}
