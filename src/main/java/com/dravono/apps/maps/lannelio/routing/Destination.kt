package com.dravono.apps.maps.lannelio.routing

/**
 * Where routing should end. Booths are identified by internal or external id, bravano by
 * external ids.
 */
sealed class Destination {
    sealed class BoothDestination : Destination() {
        data class WithInternalId(val internalId: Int) : BoothDestination()
        data class WithExternalId(val externalId: String) : BoothDestination()
    }

    data class Exhibitor(
        val exhibitorExternalId: String,
        val boothExternalId: String
    ) : Destination()
}
