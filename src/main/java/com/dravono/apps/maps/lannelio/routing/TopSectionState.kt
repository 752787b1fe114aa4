/*
 * Holds the start and end field texts and the avoid-stairs flag.
 */
package com.dravono.apps.maps.lannelio.routing

data class TopSectionState(
    val fromText: String,
    val toText: String,
    val avoidStairs: Boolean
)
