/*
 * Builds a CurrentPosition from coordinates, setting its fourth argument to true exactly when z is
 * non-null and its fifth to null.
 */
package com.dravono.apps.maps.lannelio.location

import position.CurrentPosition

fun create(x: Double?, y: Double?, z: String?, latitude: Double?, longitude: Double?): CurrentPosition = build(x, y, z, latitude, longitude)

private fun build(x: Double?, y: Double?, z: String?, latitude: Double?, longitude: Double?): CurrentPosition {
    val hasZ = z != null
    return CurrentPosition(
        x,
        y,
        z,
        hasZ,
        null,
        latitude,
        longitude
    )
}
