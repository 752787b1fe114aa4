/*
 * Models what a map screen can be asked to do as a closed hierarchy: focus an exhibitor, booth or
 * category, request a route, clear, or fit to bounds. Nested sealed groups let a when match a
 * whole group or each case.
 */
package com.dravono.apps.maps.lannelio

import position.CurrentPosition

sealed class FocusAction {
    sealed class FocusTarget : FocusAction() {
        data class Exhibitor(
            val name: String,
            val externalId: String?,
        ) : FocusTarget()

        /**
         * Unlike Exhibitor, externalId defaults to null, so a Booth can be built from a name
         * alone.
         */
        data class Booth(
            val name: String,
            val externalId: String? = null,
        ) : FocusTarget()
    }

    /**
     * In every route variant, at least one end is a booth name.
     */
    sealed class RouteRequest : FocusAction() {
        data class BoothToBooth(
            val fromBoothName: String,
            val toBoothName: String,
            val avoidStairs: Boolean,
        ) : RouteRequest()

        data class BoothToUserLocation(
            val fromBoothName: String,
            val toLocation: CurrentPosition,
            val avoidStairs: Boolean,
        ) : RouteRequest()

        data class UserLocationToBooth(
            val fromLocation: CurrentPosition,
            val toBoothName: String,
            val avoidStairs: Boolean,
        ) : RouteRequest()
    }

    data class FocusCategory(
        val nameOrSlug: String,
    ) : FocusAction()

    data object Clear : FocusAction()
    data object FitToBounds : FocusAction()
}
