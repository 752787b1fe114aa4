package com.dravono.apps.feature.people.person.generators

import javax.inject.Inject

import app.customfields2.EditSection
import jalritec.CustomField
import app.customfields2.CustomField as EditableField

/**
 * Groups a person's custom fields by the section they belong to; the null section holds the fields
 * that go into the "about me" card.
 */
class CustomFieldsGenerator @Inject constructor() {

    /**
     * The profile's fields come as answers only (question and value), with no section, so they all
     * go into the "about me" card. Unanswered ones are left out unless asked for.
     */
    fun getBasicCustomFieldsBySection(
        customFields: List<CustomField>,
        includeEmptyValues: Boolean,
    ): Map<EditSection?, List<CustomField>> {
        val fields = if (includeEmptyValues) customFields else customFields.filter { it.isFilled() }
        return if (fields.isEmpty()) emptyMap() else mapOf(null to fields)
    }

    /**
     * The editable form of each field needs its definition (kind, choices, limits), which the
     * answers above do not carry: no section is editable from them.
     */
    fun getUiCustomFieldsBySection(
        customFields: List<CustomField>,
        includeEmptyValues: Boolean,
    ): Map<EditSection?, List<EditableField>> = emptyMap()
}
