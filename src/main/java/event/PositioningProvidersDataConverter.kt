package event

import app.event.Configuration2
import com.dravono.apps.android.coreapi.fragment.MapsEventView

class PositioningProvidersDataConverter {
    fun toConfiguration(config: MapsEventView.PositionProvidersConfig): Configuration2 =
        with(config.positionProvidersConfig) {
            Configuration2.PelveVikConfiguration(appKey = appKey, token = token, secret = secret)
        }
}
