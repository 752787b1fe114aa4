package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope as DestinationContentScope
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * A destination which represents a single composable.
 */
internal interface ComposableDestination<NAV_ARGS> : DestinationBase<NAV_ARGS> {

    /**
     * Returns the style of the destination, [DestinationStyle.Default] unless overridden.
     */
    fun getDestinationType(): DestinationStyle = DestinationStyle.Default

    /**
     * [scope] is typed by the same [NAV_ARGS] that [parseArgs] returns.
     */
    @Composable
    fun Content(
        scope: DestinationContentScope<NAV_ARGS>,
    )

    /**
     * Parses [Bundle] into [NAV_ARGS]
     */
    fun parseArgs(bundle: Bundle): NAV_ARGS
}
