package app.navigation.destinations

import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * A destination which represents a navGraph.
 * A navGraph can contain multiple composables and multiple nested navGraphs.
 */
internal interface NavGraphDestination<NAV_ARGS, START_ROUTE_NAV_ARGS> : DestinationBase<NAV_ARGS> {

    /**
     * Animated style used by the nav graph.
     */
    val animations : DestinationStyle.Animated

    /**
     * Other nav graphs which belongs to the current nav graph.
     */
    val nestedGraphs: List<NavGraphDestination<*, *>> get() = emptyList()

    /**
     * Where the nav graph starts.
     */
    val startDestination: DestinationBase<START_ROUTE_NAV_ARGS>

    /**
     * Composable destinations which are within the nav graph.
     * @see app.navigation.destinations.ComposableDestination
     */
    val destinations: List<ComposableDestination<*>>
}
