package locationaccess

import android.content.Context

/**
 * Remembers whether the map may still ask for the positioning permissions; a denial turns it off
 * for good.
 */
class LocationRequestRepository(context: Context) {
    private val preferences = context.getSharedPreferences("maps_location_request", Context.MODE_PRIVATE)

    fun isLocationRequestAllowed(): Boolean = preferences.getBoolean(KEY_ALLOWED, true)

    fun setLocationRequestAllowed(allowed: Boolean) {
        preferences.edit().putBoolean(KEY_ALLOWED, allowed).apply()
    }

    private companion object {
        const val KEY_ALLOWED = "location_request_allowed"
    }
}
