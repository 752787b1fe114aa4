package maplisteners

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.quadarix.core.MPApiKeyValidatorListener
import com.quadarix.core.MPBuilding
import com.quadarix.core.MPVenue
import com.quadarix.core.MapControl
import com.quadarix.core.OnFloorUpdateListener
import com.quadarix.core.OnVenueChangedListener
import com.quadarix.core.errors.MIError

/** Hands an invalid map key's error on; a valid key is not reported. */
class ApiKeyValidationListener(private val onError: (MIError) -> Unit) : MPApiKeyValidatorListener {
    override fun onResult(isValid: Boolean, error: MIError?) {
        if (!isValid) onError(error ?: MIError(MIError.INVALID_API_KEY, "invalid API key"))
    }
}

class FloorUpdateListenerAdapter(private val onFloor: (MPBuilding, Int) -> Unit) : OnFloorUpdateListener {
    override fun onFloorUpdate(building: MPBuilding?, floor: Int) {
        building?.let { onFloor(it, floor) }
    }
}

/** Ends the map control with its screen. */
class MapControlLifecycleObserver(private val mapControl: MapControl) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        mapControl.onDestroy()
    }
}

/** Shows a venue's default floor when the map moves to it, until released. */
class VenueChangedListener(mapControl: MapControl) : OnVenueChangedListener {
    private var mapControl: MapControl? = mapControl

    override fun onVenueChanged(venue: MPVenue?) {
        venue?.let { mapControl?.selectFloor(it.defaultFloor) }
    }

    fun release() {
        mapControl = null
    }
}
