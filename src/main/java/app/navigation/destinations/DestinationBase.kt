package app.navigation.destinations

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink

/**
 * Represents the root interface for any destination (NavGraph or Composable).
 */
interface DestinationBase<NAV_ARGS> {
    val routeName: String
    val route: String
    /**
     * Both default to empty, so destinations without arguments or deep links need not override
     * them.
     */
    val namedArguments: List<NamedNavArgument> get() = emptyList()
    val deepLinks: List<NavDeepLink>  get() = emptyList()

    /**
     * Creates the route of this destination for the given [navArgs].
     */
    operator fun invoke(navArgs: NAV_ARGS): Route
}
