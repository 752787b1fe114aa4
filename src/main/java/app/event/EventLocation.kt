package app.event

import app.people.Address2

/** Where an event takes place: its postal address and its point on a map, either of which may be missing. */
data class EventLocation(
    val address: Address2?,
    val coordinates: Coordinates?,
)
