/*
 * Extensions that clear an FplanView's route, search, highlight and focus, and that draw a route
 * for each of the three route request kinds. A user position is turned into a WayPoint wherever
 * one end of the route is the user.
 */
package com.dravono.apps.maps.lannelio

import model.WayPoint
import position.CurrentPosition
import com.lannelio.fplan.views.FplanView

fun FplanView.resetFplanView() {
    clearRoute()
    clearSearch()
    removeHighlight()
    setFocus(null)
}

fun FplanView.showRoute(route: FocusAction.RouteRequest) {
    // In each case avoidStairs is passed through unchanged, and only the user-location end is
    // converted with toWaypoint.
    when (route) {
        is FocusAction.RouteRequest.BoothToBooth -> routeBetweenBooths(route.fromBoothName, route.toBoothName, route.avoidStairs)
        is FocusAction.RouteRequest.BoothToUserLocation -> routeBoothToLocation(route.fromBoothName, route.toLocation.toWaypoint(), route.avoidStairs)
        is FocusAction.RouteRequest.UserLocationToBooth -> routeLocationToBooth(route.fromLocation.toWaypoint(), route.toBoothName, route.avoidStairs)
    }
}

/**
 * Map our [CurrentPosition] object to [WayPoint].
 */
private fun CurrentPosition.toWaypoint() = WayPoint(this.x, this.y, this.z)
