package app.navigation.destinations

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * A destination without arguments: it is its own route (compose-destinations' DirectionDestination).
 */
interface ComposableNoArgsDestination : ComposableDestination<Unit>, DirectionDestinationSpec {
    override fun parseArgs(bundle: Bundle) = Unit
    override fun argsFrom(bundle: Bundle?) = Unit
    override fun argsFrom(savedStateHandle: SavedStateHandle) = Unit
    override fun invoke(navArgs: Unit): Route = this
}
