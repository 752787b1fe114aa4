/*
 * Pairs an event person's id with that person's custom field definitions.
 */
package app.eventperson.domain

import exhibitor.FieldDefinition as CustomField

data class EventPersonFields(
    val eventPersonId: String,
    val customFields: List<CustomField>
)
