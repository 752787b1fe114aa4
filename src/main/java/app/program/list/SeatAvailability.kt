/*
 * Unlimited always reports available; WithLimit is available only while seatsLeft is above zero,
 * whatever its limit.
 */
package app.program.list

sealed class SeatAvailability {
    abstract fun isAvailable(): Boolean
    object Unlimited : SeatAvailability() {
        override fun isAvailable(): Boolean = true
    }
    data class WithLimit(val limit: Int, val seatsLeft: Int) : SeatAvailability() {
        override fun isAvailable(): Boolean = seatsLeft > 0
    }
}
