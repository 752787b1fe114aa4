/*
 * Maps each custom field subtype to its matching CustomFieldValue variant. Every variant gets the
 * field's own value, or its date, together with the section from its definition. convertAll
 * applies the same mapping to a whole list and keeps its order and size.
 */
package com.dravono.apps.feature.people.person.generators

import customfields.CustomField2
import customfields.CustomFieldValue
import customfields.EmbeddedField
import customfields.GroupActions
import customfields.InvitableLists
import customfields.LocationRepository
import customfields.MultiSelectField
import customfields.MultiStringField
import customfields.MyScheduleRepository
import customfields.PaginatedLoaderFactory
import customfields.ParticipantRow
import customfields.ProfileSectionsData

class CustomFieldConverter {

    /**
     * Converts a [CustomField2] field to the equivalent [CustomFieldValue].
     */
    fun convert(field: CustomField2): CustomFieldValue = with(field) {
        // Read once and passed to every variant, so a converted value still knows its section.
        val section = definition.section
        // The when is the lambda's result and has no else, so it must cover every CustomField2
        // subtype; adding a subtype means adding a branch. InvitableLists is the only case that
        // passes date rather than value.
        when(this) {
            is InvitableLists -> CustomFieldValue.DateTimeValue(date, section)
            is PaginatedLoaderFactory -> CustomFieldValue.TextValue(value, section)
            is ProfileSectionsData -> CustomFieldValue.ProfileValue(value, section)
            is MultiSelectField -> CustomFieldValue.ChoiceValues(value, section)
            is MultiStringField -> CustomFieldValue.TextValues(value, section)
            is ParticipantRow -> CustomFieldValue.NumberValue(value, section)
            is GroupActions -> CustomFieldValue.SingleChoiceValue(value, section)
            is LocationRepository -> CustomFieldValue.LocationValue(value, section)
            is EmbeddedField -> CustomFieldValue.EmbeddedFieldsValue(value, section)
            is MyScheduleRepository -> CustomFieldValue.RawTextValue(value, section)
        }
    }

    /**
     * Converts a list of [CustomField2] fields into a list of [CustomFieldValue] values.
     */
    fun convertAll(fields: List<CustomField2>): List<CustomFieldValue> = fields.map { convert(it) }
}
