/*
 * Turns an event's address and coordinates into an EventLocation, keeping each part only when it
 * carries data.
 */
package app.event

import app.people.Address2

class LocationConverter {
    /** Null when the event has neither an address nor both coordinates. */
    fun convert(address: Address2?, latitude: Double?, longitude: Double?): EventLocation? {
        val coordinates = if (latitude != null && longitude != null) {
            // Coordinates need both values, so a single one is dropped; the doubles are narrowed
            // to floats.
            Coordinates(longitude = longitude.toFloat(), latitude = latitude.toFloat())
        } else {
            null
        }
        // An empty address counts as missing.
        val knownAddress = address?.takeIfNotEmpty()
        return if (knownAddress == null && coordinates == null) null else EventLocation(knownAddress, coordinates)
    }
}
