package errors

import app.event.dao.Event2

/**
 * The action needs the user to attend the event. The event is carried when the caller has it, so
 * the registration prompt needs no second fetch.
 */
class NotAttendingError(
    val eventId: String,
    val event: Event2? = null,
) : Exception("Not attending event $eventId")
