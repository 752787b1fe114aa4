package app.navigation.destinations

/**
 * Compute the current start route taking in account the start nav args,
 * falling back to the plain route of the start destination when there are none.
 */
internal fun <START_ROUTE_NAV_ARGS> StartRouteDestination<START_ROUTE_NAV_ARGS>.resolveStartDestination(): Route {
    val navArgs: START_ROUTE_NAV_ARGS? = getStartArgs()

    // A null result from getStartArgs falls back to the start destination's plain route, so invoke
    // never receives null.
    return navArgs?.let { startDestination.invoke(it) } ?: routeOf(startDestination.route)
}
