/*
 * Builds an Android `geo:` URI for an event location, labelled with the encoded postal address.
 * For example, 48.1, 11.5 at "Main St" gives `geo:48.1,11.5?q=48.1,11.5(Main%20St)`. Without
 * coordinates, the query falls back to `geo:0,0?q=` with the address.
 */
package com.dravono.apps.feature.community.event.details

import android.net.Uri
import app.event.Coordinates
import app.event.EventLocation

internal class MapUriBuilder {

    fun toGeoUri(address: EventLocation): String {
        val coordinates = address.coordinates
        // The place is named by its postal address.
        val name = address.address?.format().orEmpty()

        // Without coordinates, the map app has to search by the address text alone.
        return if (coordinates != null) {
            val coordinateString = formatCoordinates(coordinates)
            "geo:$coordinateString?q=$coordinateString(${Uri.encode(name)})"
        } else {
            "geo:0,0?q=${Uri.encode(name)}"
        }
    }

    private fun formatCoordinates(coordinates: Coordinates): String =
        "${coordinates.latitude},${coordinates.longitude}"

    private companion object
}
