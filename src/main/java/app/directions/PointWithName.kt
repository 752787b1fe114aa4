/*
 * Pairs a map point with a display name for a route endpoint.
 */
package app.directions

import com.quadarix.core.MPPoint

data class PointWithName(val point: MPPoint, val name: String)
