package app.maps

import android.content.Context
import android.content.Intent
import app.maps.parameters.MapParameters
import com.dravono.apps.maps.lannelio.LanneLioMapActivity
import mapconfig.LocationConverter

/**
 * The intent of the map screen that [MapParameters] are for, with them under the extra both screens
 * read: the floor plan's own intent, and the venue map's by its name while that screen is still out
 * of the build (README, "What is left out of the build").
 */
object MapIntents {
    private const val EXTRA_MAP_PARAMETERS = "mapParameters"

    fun create(context: Context, mapParameters: MapParameters): Intent = when (mapParameters) {
        is LocationConverter -> LanneLioMapActivity.createIntent(context, mapParameters)
        else -> Intent().setClassName(context, "com.dravono.apps.maps.MapIndoorsActivity")
            .putExtra(EXTRA_MAP_PARAMETERS, mapParameters)
    }
}
