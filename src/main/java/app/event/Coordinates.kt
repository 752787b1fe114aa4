/*
 * Holds a point's longitude and latitude as Float values.
 */
package app.event

data class Coordinates(
    val longitude: Float,
    val latitude: Float
)
