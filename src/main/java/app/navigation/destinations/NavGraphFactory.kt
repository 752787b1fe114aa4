/*
 * Declares what a navigation graph implementation must supply: registering nested graphs and
 * composable destinations on a NavGraphBuilder, hosting the graph in a composable, and creating
 * its NavHostController. The builder lambda given to Content has the same NavGraphBuilder receiver
 * that addNavGraph and addComposable extend, so those two can be called inside it. Implementations
 * report which AppVariant they serve through type.
 */
package app.navigation.destinations

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import com.ramcosta.composedestinations.manualcomposablecalls.ManualComposableCalls
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.spec.DestinationStyle.Animated

/**
 * A NavGraphFactory represents a navigation graph.
 *
 * Entry point of the navigation, it registers all app destinations and their corresponding
 * route builders (Composables, NavGraphs...).
 */
internal interface NavGraphFactory {

    /**
     * Extension on NavGraphBuilder, so it can only be called inside a builder scope; builder fills
     * in the nested graph's own entries.
     */
    fun NavGraphBuilder.addNavGraph(
        navGraph: NavGraphDestination<*, *>,
        manualComposableCalls: ManualComposableCalls,
        builder: NavGraphBuilder.() -> Unit,
    )

    /**
     * NAV_ARGS ties this call to the argument type that the destination's parseArgs produces.
     */
    fun <NAV_ARGS> NavGraphBuilder.addComposable(
        destination: ComposableDestination<NAV_ARGS>,
        navController: NavHostController,
        dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<*>.() -> Unit,
        manualComposableCalls: ManualComposableCalls
    )

    /**
     * startRoute is a Route, such as resolveStartDestination returns, while route is the plain
     * String route of the hosted graph.
     */
    @Composable
    fun Content(
            modifier: Modifier,
            route: String,
            startRoute: Route,
            type: Animated,
            navController: NavHostController,
            builder: NavGraphBuilder.() -> Unit,
    )

    /**
     * Takes the navigators to install on the controller that is created.
     */
    @Composable
    fun rememberNavController(
        navigators: Array<out Navigator<out NavDestination>>
    ): NavHostController

    /**
     * Tells implementations apart by the AppVariant they serve.
     */
    val type : AppVariant

    enum class AppVariant {
        DEFAULT,
        WEAR,
    }
}
