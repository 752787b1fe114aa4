/*
 * Holds an endpoint's typed text with an optional SearchTarget, both defaulting to empty.
 */
package com.dravono.apps.maps.lannelio.routing

data class LocationAndText(
    val text: String = "",
    val location: SearchTarget? = null
)
