package app.navigation.destinations

/**
 * Base of the generated destination objects: a destination is known by its route, so two with the
 * same route are the same destination.
 */
abstract class AbstractDestination {
    abstract val route: String

    override fun equals(other: Any?): Boolean = other is AbstractDestination && other.route == route

    override fun hashCode(): Int = route.hashCode()
}
