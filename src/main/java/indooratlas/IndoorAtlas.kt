/*
 * Connects the IndoorAtlas SDK to the map's positioning. Credentials built from a solution's
 * settings go to a factory that makes an SDK location manager. The provider starts that manager on
 * initialize and writes each reported location into the user position repository. The map reads
 * positions back from that same repository, and stop ends updates and clears it.
 */
package indooratlas

import android.content.Context
import android.os.Bundle
import com.dravono.apps.maps.positioning.PositioningProvider
import com.dravono.apps.maps.positioning.UserPositionRepository
import com.indooratlas.android.sdk.IALocation
import com.indooratlas.android.sdk.IALocationListener
import com.indooratlas.android.sdk.IALocationManager
import com.indooratlas.android.sdk.IALocationRequest
import com.quadarix.core.MPIndoorAtlasConfig
import com.quadarix.core.MPPoint
import com.quadarix.core.MPPositionProvider

/** The IndoorAtlas credentials that a venue's map solution holds. */
data class IndoorAtlasInitialConfig(val apiKey: String, val secret: String)

/**
 * isBlank is true for empty or whitespace-only text, so a key of only spaces also gives null.
 */
class IndoorAtlasConfigGenerator {
    /** Null when the solution's IndoorAtlas settings lack a key or a secret. */
    fun generate(config: MPIndoorAtlasConfig): IndoorAtlasInitialConfig? =
        if (config.apiKey.isBlank() || config.secret.isBlank()) null else IndoorAtlasInitialConfig(config.apiKey, config.secret)
}

class IndoorAtlasLocationManagerFactory(private val context: Context) {
    fun create(config: IndoorAtlasInitialConfig): IALocationManager =
        IALocationManager.create(
            context,
            Bundle().apply {
                putString(IALocationManager.EXTRA_API_KEY, config.apiKey)
                putString(IALocationManager.EXTRA_API_SECRET, config.secret)
            },
        )
}

/** Feeds IndoorAtlas's locations to the map and to the user's position. */
class IndoorAtlasPositioningProvider(
    private val factory: IndoorAtlasLocationManagerFactory,
    private val config: IndoorAtlasInitialConfig,
    private val userPositionRepository: UserPositionRepository,
) : PositioningProvider, MPPositionProvider, IALocationListener {
    /**
     * Null before initialize and after stop; non-null means updates are registered with this
     * listener.
     */
    private var manager: IALocationManager? = null

    override val positionProvider: MPPositionProvider get() = this

    override fun getLatestPosition(): MPPoint? = userPositionRepository.currentPosition()

    override suspend fun initialize() {
        if (manager == null) {
            // The null check makes a second initialize reuse the running manager instead of
            // registering this listener twice.
            manager = factory.create(config).also { it.requestLocationUpdates(IALocationRequest.create(), this) }
        }
    }

    override fun stop() {
        // With no manager this block is skipped, but the repository is still cleared below.
        manager?.run {
            removeLocationUpdates(this@IndoorAtlasPositioningProvider)
            destroy()
        }
        manager = null
        userPositionRepository.clear()
    }

    override fun onLocationChanged(location: IALocation) {
        // The floor level goes in as the point's third value, beside latitude and longitude.
        userPositionRepository.update(MPPoint(location.latitude, location.longitude, location.floorLevel))
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) = Unit
}
