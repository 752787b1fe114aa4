package com.dravono.apps.maps.lannelio.routing

/**
 * Factory for creating DirectionsAction instances based on user selections.
 */
class DirectionsActionFactory {
    /**
     * Creates a DirectionsAction based on the provided start and end points.
     *
     * @param startPoint The starting point (booth or user location)
     * @param endPoint The destination point (booth or user location)
     * @param avoidStairs Whether to avoid stairs in the route
     * @return A DirectionsAction representing the user's selection, or null when both points are the user location
     */
    fun createAction(
        startPoint: SearchTarget,
        endPoint: SearchTarget,
        avoidStairs: Boolean,
    ): DirectionsAction? =
        when (startPoint) {
            is SearchTarget.NamedTarget -> createFromBoothAction(startPoint, endPoint, avoidStairs)
            // The when has no else branch, so a new SearchTarget subtype fails to compile here and
            // in both helpers until each handles it.
            SearchTarget.UserLocationTarget -> createFromUserLocationAction(endPoint, avoidStairs)
        }

    /**
     * Booth names pass through unchanged. Empty names are not checked, and From and To may name
     * the same booth.
     */
    private fun createFromBoothAction(
        startPoint: SearchTarget.NamedTarget,
        endPoint: SearchTarget,
        avoidStairs: Boolean,
    ) = when (endPoint) {
        is SearchTarget.NamedTarget -> {
            DirectionsAction.FromBoothToBooth(
                fromBoothName = startPoint.name,
                toBoothName = endPoint.name,
                avoidStairs = avoidStairs,
            )
        }
        SearchTarget.UserLocationTarget -> {
            DirectionsAction.FromBoothToUserLocation(
                fromBoothName = startPoint.name,
                avoidStairs = avoidStairs,
            )
        }
    }

    private fun createFromUserLocationAction(
        endPoint: SearchTarget,
        avoidStairs: Boolean,
    ) = when (endPoint) {
        is SearchTarget.NamedTarget -> {
            DirectionsAction.FromUserLocationToBooth(
                toBoothName = endPoint.name,
                avoidStairs = avoidStairs,
            )
        }
        // Both ends at the user location give no action. The null matches DirectionsPickerState's
        // "no action selected".
        SearchTarget.UserLocationTarget -> null
    }
}
