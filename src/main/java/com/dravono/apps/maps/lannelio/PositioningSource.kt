package com.dravono.apps.maps.lannelio

import com.dravono.apps.maps.positioning.pelvevik.PelveVikConfig

/**
 * Because the class is sealed, a when over it must handle every subtype. PelveVik is the
 * only subtype declared here.
 */
sealed class PositioningSource {
    data class PelveVik(val pelveVikInitialConfig: PelveVikConfig) :
        PositioningSource()
}
