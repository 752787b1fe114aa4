package com.dravono.apps.maps.lannelio.routing

sealed class SearchTarget {

    data object UserLocation : SearchTarget()

    /**
     * boothName is declared here so callers can read it from either subtype without checking which
     * one it is.
     */
    sealed class NamedTarget : SearchTarget() {
        abstract val boothName: String
        data class Booth(
            val boothId: Int,
            override val boothName: String
        ) : NamedTarget()

        data class ExhibitorWithBooth(
            val exhibitorId: Int,
            val exhibitorName: String,
            val boothId: Int,
            override val boothName: String
        ) : NamedTarget()
    }
}
