package app.eldalor.destinations

import app.navigation.destinations.a_2
import app.navigation.destinations.f_2
import androidx.compose.runtime.Composable
import callbacks.Callback
import app.eldalor.destinations.OfflineQualificationDestination
import com.dravono.apps.feature.scan.offline.qualification.OfflineQualificationFormParams
import resultnavtype.exhibitorSelectionResultNavType
import zi.b_2

public object OfflineQualificationDestinationDestination : a_2(),
    f_2 {
    private const val ROUTE_BASE: String = "eldalor/offline_qualification_destination"

    /**
     * Taken once at init from m(), whose value is a constant.
     */
    private val ROUTE_PATH: String = m()

    // Base route
    public override fun m(): String = ROUTE_BASE

    // Route; same as the base route since there are no arguments
    public override fun d(): String = ROUTE_PATH

    // Destination content, resolving its parameters from the destination's dependencies
    @Composable
    public override fun b_2<Unit>.g() {
        val dependencies = this.e()
        OfflineQualificationDestination(
            params = dependencies.h(OfflineQualificationFormParams::class, false),
            navigator = this.d(),
            onClickBack = dependencies.h(Callback::class, false),
            exhibitorSelectionRecipient = yi.d(
                this.a(),
                OfflineExhibitorSelectionDestination::class,
                exhibitorSelectionResultNavType,
            ),
        )
    }

    public override fun toString(): String = "OfflineQualificationDestinationDestination"
}
