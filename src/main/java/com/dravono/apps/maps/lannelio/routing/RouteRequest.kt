/*
 * Describes a route to find: booth to booth, booth to user location, or user location to booth,
 * each with a stairs-avoidance flag.
 */
package com.dravono.apps.maps.lannelio.routing

sealed class RouteRequest {
    data class FromBoothToBooth(val fromBoothName: String, val toBoothName: String, val avoidStairs: Boolean) : RouteRequest()

    data class FromBoothToUserLocation(val fromBoothName: String, val avoidStairs: Boolean) : RouteRequest()

    data class FromUserLocationToBooth(val toBoothName: String, val avoidStairs: Boolean) : RouteRequest()
}
