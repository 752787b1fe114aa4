/*
 * Names which route input field is meant: destination or origin.
 */
package com.dravono.apps.maps.lannelio.routing

internal enum class RouteEndpoint {
    TO_FIELD,
    FROM_FIELD
}
