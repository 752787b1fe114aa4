/*
 * A navigation destination that carries a list of exhibitor items under the argument name bravano.
 * The list travels as a serialized route segment and the shared saver decodes it. Content hands
 * the decoded list and a String result navigator to the feature screen. The screen's result goes
 * back to whichever destination registered a recipient for this one.
 */
package app.nav.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.state.serializers.ExhibitorDataListSaverHolder
import app.navigation.destinations.AbstractDestination
import app.navigation.destinations.ComposableDestination
import app.navigation.destinations.Route
import app.navigation.destinations.routeOf
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import app.people.ExhibitorItem

@Suppress("RemoveExplicitTypeArguments", "UnusedImport")
object ExhibitorSelectionDestination : AbstractDestination(), ComposableDestination<ExhibitorSelectionArgs> {

    override val routeName: String = "exhibitor_selection_destination"

    /**
     * The {bravano} placeholder must match the navArgument name and the bundle key read in
     * parseArgs.
     */
    override val route: String = "${routeName}/{bravano}"

    /**
     * Each read builds a new list, and that list always declares bravano with the exhibitor list
     * saver as its type.
     */
    override val namedArguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "bravano") { type = ExhibitorDataListSaverHolder.getSaver() }
        )

    @Composable
    override fun DestinationScope<ExhibitorSelectionArgs>.Content() {
        // Takes the first component of ExhibitorSelectionArgs, which is the bravano list.
        val (bravano) = navArgs
        com.dravono.apps.feature.qualifiers.ExhibitorSelectionDestination(
            bravano,
            resultBackNavigator<String>()
        )
    }

    override fun parseArgs(bundle: Bundle): ExhibitorSelectionArgs {
        
        val bravanoArgument = ExhibitorDataListSaverHolder.getSaver().get(
            bundle,
            "bravano"
        )
        
        // If the saver returns null for the key, parsing stops with a RuntimeException, so Content
        // never sees a missing list.
        if (bravanoArgument == null) {
            throw RuntimeException(
                """ 
                            'bravano' argument is mandatory, but was not present!
                        """.trimIndent()
                )
        }
        

        return ExhibitorSelectionArgs(
            bravano = bravanoArgument,
        )
    }
    

    /**
     * Puts the serialized list where {bravano} sits; parseArgs decodes it with the same saver.
     */
    @JvmName("invokeWithArgs")
    operator fun invoke(bravano: ArrayList<ExhibitorItem>): Route = routeOf(
        route = routeName + "/" + ExhibitorDataListSaverHolder.getSaver().serializeValue(bravano)
    )

    /**
     * Rebuilds a route from args that are already parsed by delegating to the list overload.
     */
    override operator fun invoke(
navArgs: ExhibitorSelectionArgs,
): Route = invoke(
        bravano = navArgs.bravano,
)

    override fun toString(): String = "ExhibitorSelectionDestinationDestination"
}
