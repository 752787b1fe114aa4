// Stand-in for the IndoorAtlas positioning SDK, which no registry serves: it locates the device
// from the venue's magnetic and radio fingerprints, read by the device's sensors and the maker's
// servers. Neither is had here, so the manager keeps its credentials and listeners and reads no
// location.
package com.indooratlas.android.sdk

import android.content.Context
import android.os.Bundle

class IALocation(val latitude: Double, val longitude: Double, val floorLevel: Int)

interface IALocationListener {
    fun onLocationChanged(location: IALocation)

    fun onStatusChanged(provider: String, status: Int, extras: Bundle?)
}

class IALocationRequest private constructor() {
    companion object {
        @JvmStatic
        fun create() = IALocationRequest()
    }
}

class IALocationManager private constructor(val apiKey: String?, val apiSecret: String?) {
    private val listeners = mutableListOf<IALocationListener>()
    var isDestroyed = false
        private set

    fun requestLocationUpdates(request: IALocationRequest, listener: IALocationListener): Boolean {
        if (isDestroyed) return false
        listeners += listener
        return true
    }

    fun removeLocationUpdates(listener: IALocationListener): Boolean = listeners.remove(listener)

    fun destroy() {
        listeners.clear()
        isDestroyed = true
    }

    companion object {
        const val EXTRA_API_KEY = "com.indooratlas.android.sdk.intent.extras.apiKey"
        const val EXTRA_API_SECRET = "com.indooratlas.android.sdk.intent.extras.apiSecret"

        @JvmStatic
        fun create(context: Context, extras: Bundle): IALocationManager =
            IALocationManager(extras.getString(EXTRA_API_KEY), extras.getString(EXTRA_API_SECRET))
    }
}
