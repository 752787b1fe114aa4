/*
 * Builds a floor label from the localized floor word plus a name or number.
 */
package com.dravono.apps.maps.logic

import com.dravono.apps.core.common.StringResourceProvider
import mapstrings.StringKey

/**
 * Generates a readable level text for a place
 */
class FloorTextCreator(private val stringResourceProvider: StringResourceProvider) {
    fun formatFloorName(floorName: String?, floor: Int): String {
        // A null name falls back to the number, e.g. floor 2 gives '2'.
        val floorDetails = floorName ?: floor.toString()
        return "${stringResourceProvider.getString(StringKey.FLOOR)} $floorDetails"
    }
}
