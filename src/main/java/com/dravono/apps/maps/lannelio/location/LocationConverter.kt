/*
 * Turns a Reading into a CurrentPosition, choosing fields by mode compared case-insensitively:
 * "GEO" keeps only latitude and longitude, "IPS" keeps only x and y, and any other mode keeps
 * both.
 */
package com.dravono.apps.maps.lannelio.location

import app.reading.Reading
import position.CurrentPosition

class LocationConverter {
    fun convert(location: Reading): CurrentPosition {
        // The sequence becomes the z string, or null when absent, and create then marks the result
        // as having no z.
        val seq = (location.sequence?.toString())
        val mode = location.mode.toString()
        return when {
            mode.equals("GEO", true) -> create(
                x = null,
                y = null,
                z = seq,
                latitude = location.velocityX,
                longitude = location.velocityY
            )
            mode.equals("IPS", true)     -> create(
                x = location.scale,
                y = location.offset,
                z = seq,
                latitude = null,
                longitude = null
            )
            else -> create(
                x = location.scale,
                y = location.offset,
                z = seq,
                latitude = location.velocityX,
                longitude = location.velocityY
            )
        }
    }
}
