package app.navigation.destinations

import com.ramcosta.composedestinations.spec.Direction

/**
 * A destination's route with its arguments filled in: compose-destinations' Direction.
 */
typealias Route = Direction

fun routeOf(route: String): Route = Direction(route)
