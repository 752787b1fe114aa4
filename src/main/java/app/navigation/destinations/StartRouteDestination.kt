package app.navigation.destinations

import com.ramcosta.composedestinations.spec.DestinationStyle.Animated

/**
 * A [StartRouteDestination] which can have its own arguments.
 */
internal interface StartRouteDestination<START_ROUTE_NAV_ARGS> : NavGraphDestination<START_ROUTE_NAV_ARGS, START_ROUTE_NAV_ARGS> {

    /**
     * Narrows the inherited type to DestinationStyle.Animated.
     */
    override val animations: Animated

    /**
     * Arguments of the start destination, if any.
     */
    fun getStartArgs(): START_ROUTE_NAV_ARGS?

    fun getStartRoute(): Route
}
