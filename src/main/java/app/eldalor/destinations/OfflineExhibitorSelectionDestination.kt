package app.eldalor.destinations

import app.navigation.destinations.a_2
import app.navigation.destinations.e_2
import app.navigation.destinations.m_2
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.people.ExhibitorItem
import com.dravono.apps.feature.scan.offline.qualification.OfflineExhibitorSelection
import navtype.exhibitorListNavType
import resultnavtype.exhibitorSelectionResultNavType
import zi.a
import zi.b_2

public object OfflineExhibitorSelectionDestination : a_2(), m_2<OfflineExhibitorSelectionArgs> {
    private const val ROUTE_BASE: String = "eldalor/offline_exhibitor_selection"

    /**
     * Yields "eldalor/offline_exhibitor_selection/{bravano}"; the placeholder must match
     * the argument name declared in a().
     */
    private val ROUTE_PATTERN: String = m() + """/{bravano}"""

    // Navigation arguments of this destination
    public override fun a(): List<NamedNavArgument> {
        return listOf(
            navArgument(name = "bravano") {
                type = exhibitorListNavType
            }
        )
    }

    // Base route without arguments
    public override fun m(): String = ROUTE_BASE

    // Route pattern including the argument placeholder
    public override fun d(): String = ROUTE_PATTERN

    // Reads the navigation arguments from the bundle
    public override fun k(bundle: Bundle?): OfflineExhibitorSelectionArgs {
        // A null value throws here, so the screen never opens with no bravano.
        val bravano = exhibitorListNavType.c(bundle, "bravano")
            ?: throw RuntimeException("'bravano' argument is mandatory, but was not present!")
        return OfflineExhibitorSelectionArgs(
            bravano = bravano
        )
    }

    public override operator fun invoke(navArgs: OfflineExhibitorSelectionArgs): e_2 =
        createRoute(navArgs.bravano)

    /**
     * The list travels encoded in the route path, so it must be decoded with the same nav type
     * that k() reads.
     */
    public fun createRoute(bravano: ArrayList<ExhibitorItem>): e_2 {
        return aj.a(
            m() + "/" + exhibitorListNavType.j(bravano)
        )
    }

    // Destination content
    @Composable
    public override fun b_2<OfflineExhibitorSelectionArgs>.g() {
        // The only component is the exhibitor list.
        val (bravano) = f()
        OfflineExhibitorSelection(
            bravano = bravano,
            navigator = a(exhibitorSelectionResultNavType),
        )
    }

    public override fun toString(): String = "OfflineExhibitorSelectionDestination"
}
