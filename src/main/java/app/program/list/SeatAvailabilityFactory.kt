/*
 * Gives WithLimit only when both counts are non-null, so inputs of 50 and null produce Unlimited.
 * Values are passed through unchecked.
 */
package app.program.list

class SeatAvailabilityFactory {

    fun createSeatAvailability(
        maxSeatsPerEvent: Int?,
        remainingSeats: Int?
    ): SeatAvailability =
        if (remainingSeats != null && maxSeatsPerEvent != null)
            SeatAvailability.WithLimit(
                limit = maxSeatsPerEvent,
                seatsLeft = remainingSeats
            )
        else SeatAvailability.Unlimited
}
