/*
 * Picks the display zone for a date: the active event id finds an event, which serves as the
 * timezone provider, and a device-timezone provider moves the date to the system default zone; a
 * missing id or event returns the date unchanged.
 */
package ui.date.format

import app.event.dao.TimezoneAdjustmentProvider
import com.dravono.apps.core.data.repository.EventRepository
import java.time.ZoneId
import java.time.ZonedDateTime

class EventDateAdjuster(private val eventsRepository: EventRepository) {

    fun adjustForTimezone(
        date: ZonedDateTime,
        timezoneAdjustmentProvider: TimezoneAdjustmentProvider
    ): ZonedDateTime {
        var result = date
        // if using device timezone, convert to the system default zone
        if (timezoneAdjustmentProvider.isDeviceTimezone) {
            // The instant is kept, so 12:00 UTC becomes 14:00 in a UTC+2 zone.
            result = date.withZoneSameInstant(ZoneId.systemDefault())
        }
        return result
    }

    fun adjustForEvent(date: ZonedDateTime, eventId: String): ZonedDateTime {
        return eventsRepository.findEvent(eventId)?.let { event ->
            adjustForTimezone(date, event)
        } ?: date
    }

    fun adjustForCurrentEvent(date: ZonedDateTime): ZonedDateTime {
        return eventsRepository.activeEventId?.let { eventId ->
            adjustForEvent(date, eventId)
        } ?: date
    }
}
