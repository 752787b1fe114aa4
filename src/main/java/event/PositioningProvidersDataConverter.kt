package event

import app.event.Configuration2
import com.dravono.apps.android.coreapi.fragment.PositionProvidersConfig

/** The indoor positioning settings; a provider the app has no engine for gives null. */
class PositioningProvidersDataConverter {
    fun toConfiguration(config: PositionProvidersConfig): Configuration2? {
        return config.onCore_PelveVikPositioningProvider?.let {
            Configuration2.PelveVikConfiguration(appKey = it.appKey, token = it.token, secret = it.secret)
        }
    }
}
