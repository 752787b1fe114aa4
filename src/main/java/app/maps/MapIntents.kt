package app.maps

import android.content.Context
import android.content.Intent
import app.maps.parameters.MapParameters
import mapconfig.LocationConverter

/**
 * The intent of the map screen that [MapParameters] are for, with them under the extra both screens
 * read. The screens are named rather than referenced: they live in the maps part, which is still
 * out of the build (README, "What is left out of the build").
 */
object MapIntents {
    private const val EXTRA_MAP_PARAMETERS = "mapParameters"

    fun create(context: Context, mapParameters: MapParameters): Intent {
        val screen = when (mapParameters) {
            is LocationConverter -> "com.dravono.apps.maps.lannelio.LanneLioMapActivity"
            else -> "com.dravono.apps.maps.MapIndoorsActivity"
        }
        return Intent().setClassName(context, screen).putExtra(EXTRA_MAP_PARAMETERS, mapParameters)
    }
}
