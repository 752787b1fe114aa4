/*
 * Opens a full map screen from a parcelable LocationConverter carried in the launching intent.
 * createIntent stores that object under one extra key. onCreate reads it back to build
 * MapInitData, the title and the map URL, then passes these with the injected services to
 * MapScreen inside the app theme. The injected fields must be set before onCreate reads them, and
 * the screen's close action finishes the activity.
 */
package com.dravono.apps.maps.lannelio

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.IntentCompat
import app.lannelio.LanneLioStorage
import app.lannelio.MapLoader
import app.theme.AppColoringManager
import components.setContentInAppTheme as setContentInDravonoTheme
import com.dravono.apps.maps.lannelio.ExhibitorIntentFactory as MapNavigator
import com.dravono.apps.maps.lannelio.LocationProviderFactory as MapPositioningProviderFactory
import javax.inject.Inject
import mapconfig.LocationConverter

class LanneLioMapActivity : LanneLioBaseActivity() {

    @Inject
    lateinit var lanneLioMapPositioningProviderFactory: MapPositioningProviderFactory

    @Inject
    lateinit var storage: LanneLioStorage

    @Inject
    lateinit var appColoringManager: AppColoringManager

    @Inject
    lateinit var mapNavigator: MapNavigator

    /**
     * A missing event id becomes an empty string rather than null, while the focus place and
     * positioning params pass through unchanged.
     */
    private fun mapInitData(): MapInitData {
        val mapParameters = mapParameters()
        return MapInitData(
            eventId = mapParameters.config.eventId.orEmpty(),
            initialFocusPlace = mapParameters.initialFocusPlace,
            positioningProviderParams = mapParameters.config.positioningParams
        )
    }

    /**
     * Throws IllegalArgumentException with the message below if the extra is absent, so an intent
     * not built by createIntent crashes during screen setup.
     */
    private fun mapParameters(): LocationConverter =
        requireNotNull(
            IntentCompat.getParcelableExtra(intent, EXTRA_MAP_PARAMETERS, LocationConverter::class.java)
        ) {
            "expected extra '$EXTRA_MAP_PARAMETERS' to be not null"
        }

    // Adds noOverlay=true so the map is shown without its own overlay
    private fun mapUrl(url: String): String {
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("noOverlay", "true")
            .build()
            .toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Stops the system from adding a contrast scrim behind the navigation bar, so map content
        // drawn edge to edge shows through it.
        window.isNavigationBarContrastEnforced = false

        // This local shadows the injected storage field, and MapScreen receives this MapLoader
        // wrapper, not the raw storage.
        val storage = MapLoader(storage)

        // mapParameters() is called once per argument here, and each call reads and unparcels the
        // intent extra again.
        setContentInDravonoTheme(appColoringManager) {
            MapScreen(
                mapInitData = mapInitData(),
                navigator = mapNavigator,
                mapName = mapParameters().config.title.orEmpty(),
                mapUrl = mapUrl(mapParameters().mapUrl),
                immutableStorage = storage,
                lanneLioMapPositioningProviderFactory = lanneLioMapPositioningProviderFactory,
                onClose = { finish() }
            )
        }
    }

    companion object {
        private const val EXTRA_MAP_PARAMETERS = "mapParameters"

        fun createIntent(
            context: Context,
            mapParameters: LocationConverter
        ): Intent {
            return Intent(context, LanneLioMapActivity::class.java).apply {
                putExtra(EXTRA_MAP_PARAMETERS, mapParameters)
            }
        }
    }
}
