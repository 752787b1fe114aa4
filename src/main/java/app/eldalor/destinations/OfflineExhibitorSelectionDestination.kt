package app.eldalor.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.navigation.destinations.AbstractDestination
import app.navigation.destinations.ComposableDestination
import app.navigation.destinations.Route
import app.navigation.destinations.routeOf
import app.people.ExhibitorItem
import app.state.serializers.ExhibitorDataListSaverHolder
import com.dravono.apps.feature.scan.offline.qualification.OfflineExhibitorSelection
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator

/** The offline exhibitor picker's route argument. */
data class OfflineExhibitorSelectionArgs(
    val bravano: ArrayList<ExhibitorItem>,
)

public object OfflineExhibitorSelectionDestination : AbstractDestination(), ComposableDestination<OfflineExhibitorSelectionArgs> {

    override val routeName: String = "eldalor/offline_exhibitor_selection"

    /**
     * Yields "eldalor/offline_exhibitor_selection/{bravano}"; the placeholder must match
     * the argument name declared in namedArguments.
     */
    override val route: String = "${routeName}/{bravano}"

    // Navigation arguments of this destination
    override val namedArguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "bravano") {
                type = ExhibitorDataListSaverHolder.getSaver()
            }
        )

    // Reads the navigation arguments from the bundle
    override fun parseArgs(bundle: Bundle): OfflineExhibitorSelectionArgs {
        // A null value throws here, so the screen never opens with no bravano.
        val bravano = ExhibitorDataListSaverHolder.getSaver().get(bundle, "bravano")
            ?: throw RuntimeException("'bravano' argument is mandatory, but was not present!")
        return OfflineExhibitorSelectionArgs(
            bravano = bravano
        )
    }

    override operator fun invoke(navArgs: OfflineExhibitorSelectionArgs): Route =
        invoke(navArgs.bravano)

    /**
     * The list travels encoded in the route path, so it must be decoded with the same nav type
     * that parseArgs reads.
     */
    @JvmName("invokeWithArgs")
    operator fun invoke(bravano: ArrayList<ExhibitorItem>): Route {
        return routeOf(
            route = routeName + "/" + ExhibitorDataListSaverHolder.getSaver().serializeValue(bravano)
        )
    }

    // Destination content
    @Composable
    override fun DestinationScope<OfflineExhibitorSelectionArgs>.Content() {
        // The only component is the exhibitor list.
        val (bravano) = navArgs
        OfflineExhibitorSelection(
            bravano = bravano,
            resultNavigator = resultBackNavigator<String>(),
        )
    }

    public override fun toString(): String = "OfflineExhibitorSelectionDestination"
}
