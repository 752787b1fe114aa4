/*
 * Registers the offline qualification screen as a navigation destination with no route arguments.
 * Its content takes the form parameters and a back-press callback from the destination's
 * dependencies and passes them, with the navigator, to the feature composable. That composable
 * also receives string results sent back from the offline exhibitor selection destination.
 */
package app.eldalor.destinations

import androidx.compose.runtime.Composable
import app.navigation.destinations.AbstractDestination
import app.navigation.destinations.ComposableNoArgsDestination
import com.dravono.apps.feature.scan.offline.qualification.OfflineQualificationFormParams
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient

public object OfflineQualificationDestination : AbstractDestination(), ComposableNoArgsDestination {

    override val routeName: String = "eldalor/offline_qualification_destination"

    // Route; same as the base route since there are no arguments
    override val route: String = routeName

    // Destination content, resolving its parameters from the destination's dependencies
    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        // The fully qualified name is needed because this object has the same simple name as the
        // composable it calls.
        com.dravono.apps.feature.scan.offline.qualification.OfflineQualificationDestination(
            parameters = dependencies.require<OfflineQualificationFormParams>(false),
            navigator = destinationsNavigator,
            onBackPressed = dependencies.require<() -> Unit>(false),
            exhibitorResultRecipient = resultRecipient<OfflineExhibitorSelectionDestination, String>(),
        )
    }

    public override fun toString(): String = "OfflineQualificationDestinationDestination"
}
