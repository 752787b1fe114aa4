/*
 * Inflates R.xml.home_tab_graph into a NavHostController on the Robolectric application and
 * follows NavActions' directions through it, checking the current destination, its arguments and
 * the back stack.
 */
package app.navigation2

import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import com.dravono.apps.android.R
import com.dravono.apps.feature.community.event.list.EventListFragmentArgs
import com.dravono.apps.feature.community.model.EventGroupType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The home tab's routes: NavActions' directions on the home tab graph.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabGraphTest {

    // Stands in for the fragment navigator: the graph's screens are only destinations here.
    @Navigator.Name("fragment")
    private class ScreenNavigator : Navigator<NavDestination>() {
        /**
         * Only createDestination is overridden; navigating and popping use Navigator's defaults,
         * so no screen is shown.
         */
        override fun createDestination() = NavDestination(this)
    }

    /**
     * The fragment navigator must be added before setGraph, since inflating the graph needs a
     * navigator for each destination kind; setGraph then opens the start destination.
     */
    private val navController = NavHostController(RuntimeEnvironment.getApplication()).apply {
        navigatorProvider.addNavigator(ScreenNavigator())
        setGraph(R.xml.home_tab_graph)
    }

    @Test
    fun aSelectedCommunityOpensItsPageAndItsGroupsTheirLists() {
        // The community id travels as the communityId argument of the new back stack entry.
        navController.navigate(NavActions.communityDetails("community-trade"))
        assertEquals(R.id.community, navController.currentDestination?.id)
        assertEquals("community-trade", navController.currentBackStackEntry?.arguments?.getString("communityId"))

        // seeMore works from the community page reached above.
        navController.navigate(NavActions.seeMore(EventGroupType.PAST))
        assertEquals(R.id.eventList, navController.currentDestination?.id)
        // fromBundle throws if the required eventGroupType argument is missing.
        val args = EventListFragmentArgs.fromBundle(navController.currentBackStackEntry!!.arguments!!)
        assertEquals(EventGroupType.PAST, args.eventGroupType)
    }

    @Test
    fun noSelectionReplacesTheRouterWithTheCommunityList() {
        navController.navigate(NavActions.emptyAction())
        assertEquals(R.id.communityList, navController.currentDestination?.id)
        // Back from the list leaves the tab rather than running the router again.
        assertEquals(
            listOf(R.id.homeTabGraph, R.id.communityList),
            navController.currentBackStack.value.map { it.destination.id },
        )
    }
}
