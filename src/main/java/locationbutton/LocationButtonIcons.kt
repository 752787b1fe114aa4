package locationbutton

import com.dravono.apps.maps.EventInfo
import com.dravono.apps.maps.R

/** The locate-me button's icon and tint for each of its states (none while it is hidden). */
data class LocationButtonIcons(val iconRes: Int, val tintRes: Int) {
    companion object {
        fun forState(state: EventInfo): LocationButtonIcons? = when (state) {
            EventInfo.Hidden -> null
            EventInfo.Available -> LocationButtonIcons(R.drawable.ic_my_location, R.color.map_location_available)
            EventInfo.Idle, EventInfo.Unknown -> LocationButtonIcons(R.drawable.ic_my_location, R.color.map_location_idle)
            EventInfo.Unavailable -> LocationButtonIcons(R.drawable.ic_location_disabled, R.color.map_location_unavailable)
        }
    }
}
