package app.nav.destinations

import androidx.compose.runtime.Composable
import app.nav.resulttype.selectionResultNavType
import app.navigation.destinations.AbstractDestination
import app.navigation.destinations.ComposableNoArgsDestination
import app.navigation.recipients.resultRecipient
import app.navigation.scope.DestinationScope
import com.dravono.apps.feature.qualifiers.QualificationFormInitParams

@Suppress("RemoveExplicitTypeArguments", "UnusedImport")
object QualificationDestination : AbstractDestination(), ComposableNoArgsDestination {

    override val routeName: String = "qualification_destination"

    /**
     * Takes no route arguments, so the route is just routeName.
     */
    override val route: String = routeName

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The init params and the completion callback come from the dependencies, not from the
        // route.
        val dependencies = buildDependencies()
        app.nav.destinations.QualificationDestination(
            navArgs = dependencies.dependency(QualificationFormInitParams::class, false),
            navController = destinationsNavigator,
            onQualificationComplete = dependencies.dependency(Function0::class, false) as () -> Unit,
            exhibitorSelectionDestination = resultRecipient(
                navBackStackEntry,
                ExhibitorSelectionDestination::class,
                selectionResultNavType
            ),
            eventSelectionDestination = resultRecipient(
                navBackStackEntry,
                EventSelectionDestination::class,
                selectionResultNavType
            )
        )
    }

    override fun toString(): String = "QualificationDestinationDestination"
}
