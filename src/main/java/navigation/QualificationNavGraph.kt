package navigation

import app.nav.destinations.EventSelectionDestination
import app.nav.destinations.ExhibitorSelectionDestination
import app.nav.destinations.QualificationDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

/**
 * The lead qualification graph (as compose-destinations generates a NavGraph): the form, then the
 * event and exhibitor pickers that return an id to it.
 */
object QualificationNavGraph : NavGraphSpec {
    override val route: String = "qualification"

    override val startRoute: Route = QualificationDestination

    override val destinationsByRoute: Map<String, DestinationSpec<*>> =
        listOf<DestinationSpec<*>>(
            QualificationDestination,
            EventSelectionDestination,
            ExhibitorSelectionDestination,
        ).associateBy { it.route }

    override val nestedNavGraphs: List<NavGraphSpec> = emptyList()
}
