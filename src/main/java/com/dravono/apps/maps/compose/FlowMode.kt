package com.dravono.apps.maps.compose

/**
 * How the location permission flow over a map runs: Default when the map starts it by itself,
 * UserInteraction when the user asked for their position (the locate-me button).
 */
enum class FlowMode {
    Default,
    UserInteraction,
}
