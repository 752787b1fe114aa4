package com.dravono.apps.maps.lannelio.routing

/**
 * Represents the user's action after completing the route selection flow.
 */
sealed class DirectionsAction {
    /**
     * User selected two booths - route from one booth to the other.
     */
    data class FromBoothToBooth(
        val fromBoothName: String,
        val toBoothName: String,
        val avoidStairs: Boolean,
    ) : DirectionsAction()

    /**
     * User selected a booth as "From" and the current location as "To".
     */
    data class FromBoothToUserLocation(
        val fromBoothName: String,
        val avoidStairs: Boolean,
    ) : DirectionsAction()

    /**
     * User selected current location as "From" and booth as "To".
     */
    data class FromUserLocationToBooth(
        val toBoothName: String,
        val avoidStairs: Boolean,
    ) : DirectionsAction()
}
