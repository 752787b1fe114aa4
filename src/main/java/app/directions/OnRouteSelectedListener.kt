/*
 * Callback a host activity implements to receive the chosen endpoints and route.
 */
package app.directions

import com.quadarix.core.MPRoute

interface OnRouteSelectedListener {

    fun onRouteSelected(
            fromLocation: PointWithName,
            toLocation: PointWithName,
            route: MPRoute,
    )
}
