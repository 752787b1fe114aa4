package positioning

import android.os.Parcelable
import com.dravono.apps.maps.positioning.pelvevik.PelveVikInitialConfig
import kotlinx.parcelize.Parcelize

/** The indoor-positioning service a map view uses, with its credentials. */
sealed class PositionProvider : Parcelable {
    /**
     * PelveVik: the app key, token and secret the event's map view gives; locationConfig turns on
     * GPS fixes beside the venue's beacons, stable picks the service's stable (not beta) engine.
     */
    @Parcelize
    data class PelveVikPositionProvider(
        val appKey: String,
        val token: String,
        val secret: String,
        val locationConfig: Boolean = true,
        val stable: Boolean = true,
    ) : PositionProvider() {
        val initialConfig: PelveVikInitialConfig
            get() = PelveVikInitialConfig(apiKey = appKey, clientId = token, secret = secret)
    }
}
