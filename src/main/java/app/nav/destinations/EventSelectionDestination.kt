/*
 * A navigation destination that carries a list of events in its route. invoke serializes the list
 * into the {events} path segment with the shared saver. namedArguments registers that same saver
 * as the argument type, and parseArgs reads the list back from the bundle. Content passes the list
 * and a String result navigator to the feature screen.
 */
package app.nav.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.state.serializers.SimpleEventItemListSaverHolder
import app.navigation.destinations.AbstractDestination
import app.navigation.destinations.ComposableDestination
import app.navigation.destinations.Route
import app.navigation.destinations.routeOf
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import eventinfo.EventItem

@Suppress("RemoveExplicitTypeArguments", "UnusedImport")
object EventSelectionDestination : AbstractDestination(), ComposableDestination<EventSelectionArgs> {

    override val routeName: String = "event_selection_destination"

    /**
     * The {events} placeholder must match the navArgument name and the bundle key that parseArgs
     * reads.
     */
    override val route: String = "${routeName}/{events}"

    override val namedArguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "events") { type = SimpleEventItemListSaverHolder.getSaver() }
        )

    @Composable
    override fun DestinationScope<EventSelectionArgs>.Content() {
        // Destructuring takes the first component of EventSelectionArgs, which is the events list.
        val (events) = navArgs
        com.dravono.apps.feature.qualifiers.EventSelectionDestination(
            events,
            resultBackNavigator<String>()
        )
    }

    override fun parseArgs(bundle: Bundle): EventSelectionArgs {
        
        val eventsArgument = SimpleEventItemListSaverHolder.getSaver().get(
            bundle,
            "events"
        )
        
        // If the saver finds no value under "events", parsing fails with a RuntimeException
        // instead of building args with a null list.
        if (eventsArgument == null) {
            throw RuntimeException(
                """ 
                            'events' argument is mandatory, but was not present!
                        """.trimIndent()
                )
        }
        

        return EventSelectionArgs(
            events = eventsArgument,
        )
    }
    

    @JvmName("invokeWithArgs")
    operator fun invoke(events: ArrayList<EventItem>): Route = routeOf(
        route = routeName + "/" + SimpleEventItemListSaverHolder.getSaver().serializeValue(events)
    )

    /**
     * Delegates to the list overload, so both entry points build the same route string.
     */
    override operator fun invoke(
navArgs: EventSelectionArgs,
): Route = invoke(
        events = navArgs.events,
)

    override fun toString(): String = "EventSelectionDestinationDestination"
}
