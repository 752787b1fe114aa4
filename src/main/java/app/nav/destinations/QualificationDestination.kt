/*
 * A destination without arguments whose route is just its name. Content builds this scope's
 * dependencies and takes from them a QualificationFormInitParams and a back-press callback. It
 * then wires the feature screen to receive String results from the exhibitor and event selection
 * destinations.
 */
package app.nav.destinations

import androidx.compose.runtime.Composable
import app.navigation.destinations.AbstractDestination
import app.navigation.destinations.ComposableNoArgsDestination
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.dravono.apps.feature.qualifiers.QualificationFormInitParams

@Suppress("RemoveExplicitTypeArguments", "UnusedImport")
object QualificationDestination : AbstractDestination(), ComposableNoArgsDestination {

    override val routeName: String = "qualification_destination"

    override val route: String = routeName

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Each value is requested by its type parameter. The () -> Unit type selects the
        // back-press callback.
        val dependencies = buildDependencies()
        com.dravono.apps.feature.qualifiers.QualificationDestination(
            parameters = dependencies.require<QualificationFormInitParams>(false),
            navigator = destinationsNavigator,
            onBackPressed = dependencies.require<() -> Unit>(false),
            exhibitorResultRecipient = resultRecipient<ExhibitorSelectionDestination, String>(),
            eventResultRecipient = resultRecipient<EventSelectionDestination, String>(),
        )
    }

    override fun toString(): String = "QualificationDestinationDestination"
}
