package com.dravono.apps.feature.people.person.generators

import javax.inject.Inject

import app.customfields2.EditSection
import app.customfields2.MultiSelectCustomField
import app.customfields2.NumberCustomField
import app.customfields2.SelectCustomField
import app.customfields2.TextCustomField
import app.customfields2.TextValue
import exhibitor.FieldDefinition
import jalritec.CustomField
import kotlinx.collections.immutable.toImmutableList
import tags.SelectableTag
import app.customfields2.CustomField as EditableField

/**
 * Groups a person's custom fields by the section they belong to; the null section holds the fields
 * that go into the "about me" card. The API gives a field no section, so they all go there.
 */
class CustomFieldsGenerator @Inject constructor() {

    /** Each field's answer as the profile shows it; unanswered ones are left out unless asked for. */
    fun getBasicCustomFieldsBySection(
        customFields: List<FieldDefinition>,
        includeEmptyValues: Boolean,
    ): Map<EditSection?, List<CustomField>> {
        val fields = customFields.map(::toBasicField).filter { includeEmptyValues || it.isFilled() }
        return if (fields.isEmpty()) emptyMap() else mapOf(null to fields)
    }

    /** Each field as the profile editor changes it, with its answer and its options. */
    fun getUiCustomFieldsBySection(
        customFields: List<FieldDefinition>,
        includeEmptyValues: Boolean,
    ): Map<EditSection?, List<EditableField>> {
        val fields = customFields.map(::toEditableField).filter { includeEmptyValues || it.hasValue }
        return if (fields.isEmpty()) emptyMap() else mapOf(null to fields)
    }

    /** The text, the number as written (a whole one without decimals), the chosen option's label, the chosen options' labels as tags. */
    private fun toBasicField(field: FieldDefinition): CustomField = when (field) {
        is FieldDefinition.Text -> CustomField.TextCustomField(field.data.baseData.questionText, field.data.value.orEmpty())
        is FieldDefinition.Number -> CustomField.TextCustomField(
            field.data.baseData.questionText,
            field.data.value?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() }.orEmpty(),
        )
        is FieldDefinition.SingleChoice -> CustomField.TextCustomField(
            field.data.baseData.questionText,
            field.data.options.find { it.id == field.data.value }?.label.orEmpty(),
        )
        is FieldDefinition.MultipleChoice -> CustomField.TagCustomField(
            field.data.baseData.questionText,
            field.data.options.filter { it.id in field.data.values }.map { it.label }.toImmutableList(),
        )
    }

    private fun toEditableField(field: FieldDefinition): EditableField = when (field) {
        is FieldDefinition.Text -> with(field.data.baseData) {
            TextCustomField(id, questionText, isEditable = true, text = field.data.value.orEmpty(), hint = "", maxLength = 0)
        }
        is FieldDefinition.Number -> with(field.data.baseData) {
            NumberCustomField(id, questionText, isEditable = true, value = field.data.value?.toInt(), hint = "")
        }
        is FieldDefinition.SingleChoice -> with(field.data.baseData) {
            SelectCustomField(
                id, questionText, isEditable = true,
                options = field.data.options.map { TextValue(it.id, it.label) },
                selectedIndex = field.data.options.indexOfFirst { it.id == field.data.value },
            )
        }
        is FieldDefinition.MultipleChoice -> with(field.data.baseData) {
            MultiSelectCustomField(
                id, questionText, isEditable = true, description = "", limit = 0,
                options = field.data.options.map { SelectableTag(it.id, it.label, selected = it.id in field.data.values) },
            )
        }
    }
}
