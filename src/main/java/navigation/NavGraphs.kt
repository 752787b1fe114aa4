package navigation

import app.eldalor.destinations.OfflineExhibitorSelectionDestination
import app.eldalor.destinations.OfflineQualificationDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

/**
 * The offline scans' graphs (as compose-destinations generates NavGraphs): the offline
 * qualification form and its exhibitor picker, which returns an id to it.
 */
object NavGraphs {
    val root: NavGraphSpec = object : NavGraphSpec {
        override val route: String = "eldalor/root"

        override val startRoute: Route = OfflineQualificationDestination

        override val destinationsByRoute: Map<String, DestinationSpec<*>> =
            listOf<DestinationSpec<*>>(
                OfflineQualificationDestination,
                OfflineExhibitorSelectionDestination,
            ).associateBy { it.route }

        override val nestedNavGraphs: List<NavGraphSpec> = emptyList()
    }
}
