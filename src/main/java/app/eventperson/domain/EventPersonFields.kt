package app.eventperson.domain

import jalritec.CustomField

/**
 * Pairs custom fields with the id of their event person.
 */
data class EventPersonFields(
    val eventPersonId: String,
    val customFields: List<CustomField>
)
