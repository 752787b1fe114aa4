package app.maps

import android.content.Context
import android.content.Intent
import app.maps.parameters.MapParameters
import com.dravono.apps.maps.MapIndoorsActivity
import com.dravono.apps.maps.lannelio.LanneLioMapActivity
import mapconfig.LocationConverter

/** The intent of the map screen that [MapParameters] are for: the floor plan's or the venue map's. */
object MapIntents {
    fun create(context: Context, mapParameters: MapParameters): Intent = when (mapParameters) {
        is LocationConverter -> LanneLioMapActivity.createIntent(context, mapParameters)
        else -> MapIndoorsActivity.createIntent(context, mapParameters as mapparams.MapParameters)
    }
}
