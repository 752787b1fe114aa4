package com.dravono.apps.maps.lannelio.routing

/**
 * What the directions picker opens with: the place the route should end at.
 */
data class DestinationHandle(val destination: Destination)
