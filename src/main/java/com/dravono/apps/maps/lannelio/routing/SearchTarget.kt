package com.dravono.apps.maps.lannelio.routing

sealed class SearchTarget {

    data object UserLocationTarget : SearchTarget()

    /**
     * name (the booth's name) is declared here so callers can read it from either subtype without
     * checking which one it is.
     */
    sealed class NamedTarget : SearchTarget() {
        abstract val name: String
        data class BoothTarget(
            val boothId: Int,
            override val name: String
        ) : NamedTarget()

        data class ExhibitorBoothTarget(
            val exhibitorId: Int,
            val exhibitorName: String,
            val boothId: Int,
            override val name: String
        ) : NamedTarget()
    }
}
