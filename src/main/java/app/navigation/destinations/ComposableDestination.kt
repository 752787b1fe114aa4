package app.navigation.destinations

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * A destination which represents a single composable.
 */
interface ComposableDestination<NAV_ARGS> : DestinationBase<NAV_ARGS>, DestinationSpec<NAV_ARGS> {

    /**
     * Returns the style of the destination, [DestinationStyle.Default] unless overridden.
     */
    fun getDestinationType(): DestinationStyle = DestinationStyle.Default

    // The content is DestinationSpec's DestinationScope<NAV_ARGS>.Content(), which the destinations
    // override.

    /**
     * Parses [Bundle] into [NAV_ARGS]
     */
    fun parseArgs(bundle: Bundle): NAV_ARGS

    // The library's names for the members above.
    override val baseRoute: String get() = routeName
    override val arguments: List<NamedNavArgument> get() = namedArguments
    override val deepLinks: List<NavDeepLink> get() = emptyList()
    override val style: DestinationStyle get() = getDestinationType()
    override fun argsFrom(bundle: Bundle?): NAV_ARGS = parseArgs(bundle ?: Bundle())
    override fun argsFrom(savedStateHandle: SavedStateHandle): NAV_ARGS =
        parseArgs(bundleOf(*savedStateHandle.keys().map { it to savedStateHandle.get<Any>(it) }.toTypedArray()))
}
