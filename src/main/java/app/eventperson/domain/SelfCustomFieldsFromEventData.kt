/*
 * Pairs an event's id and title with the user's own person fields for that event, when present.
 */
package app.eventperson.domain

data class SelfCustomFieldsFromEventData(
    val eventId: String,
    val eventTitle: String,
    val eventPersonFields: EventPersonFields?
)
