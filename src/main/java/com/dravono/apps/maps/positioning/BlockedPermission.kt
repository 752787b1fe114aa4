/*
 * Says whether location, Bluetooth, or both permissions are blocked.
 */
package com.dravono.apps.maps.positioning

enum class BlockedPermission {
    LOCATION,
    BLUETOOTH,
    LOCATION_AND_BLUETOOTH
}
