/*
 * Checks CustomFieldsGenerator against four fixed field definitions: two numbers, a single choice,
 * and a text field with no value. getBasicCustomFieldsBySection gives display fields that are read
 * as title and text pairs, and getUiCustomFieldsBySection gives editable fields. Both results are
 * maps keyed by section, and all of these definitions fall under the null key.
 */
package com.dravono.apps.feature.people.person.generators

import app.customfields2.NumberCustomField
import app.customfields2.SelectCustomField
import exhibitor.FieldDefinition
import fields.FieldBaseData
import fields.FieldOption
import jalritec.CustomField
import org.junit.Assert.assertEquals
import org.junit.Test

/** How a profile's custom fields are shown on the page and handed to the editor. */
class CustomFieldsGeneratorTest {
    private val generator = CustomFieldsGenerator()
    private val options = listOf(FieldOption("buyer", "Buyer"), FieldOption("seller", "Seller"))
    private val fields = listOf(
        FieldDefinition.Number(FieldDefinition.NumberData(FieldBaseData("booths", "Booths", true), 3.0)),
        FieldDefinition.Number(FieldDefinition.NumberData(FieldBaseData("rating", "Rating", true), 4.5)),
        FieldDefinition.SingleChoice(FieldDefinition.SingleChoiceData(FieldBaseData("role", "Role", false), "seller", options)),
        FieldDefinition.Text(FieldDefinition.TextData(FieldBaseData("interests", "Interests", true), null)),
    )

    @Test
    fun answersAreShownAsWritten_andUnansweredOnesOnlyWhenAskedFor() {
        // getValue(null) throws when the result has no null section key.
        fun shown(includeEmpty: Boolean) = generator.getBasicCustomFieldsBySection(fields, includeEmpty).getValue(null)
            .map { (it as CustomField.TextCustomField).let { field -> field.title to field.text } }

        // The number 3.0 is shown as "3" and 4.5 as "4.5". The choice shows its option's label,
        // "Seller", rather than the id "seller", and the unanswered text field is left out.
        assertEquals(listOf("Booths" to "3", "Rating" to "4.5", "Role" to "Seller"), shown(includeEmpty = false))
        // With includeEmpty set, the text field appears last with an empty text.
        assertEquals(listOf("Booths" to "3", "Rating" to "4.5", "Role" to "Seller", "Interests" to ""), shown(includeEmpty = true))
        // A list holding only the unanswered field yields no section key at all, not an empty
        // list.
        assertEquals(emptyMap<Any, Any>(), generator.getBasicCustomFieldsBySection(fields.takeLast(1), includeEmptyValues = false))
    }

    @Test
    fun theEditorGetsAChoiceWithItsOptionsAndTheChosenOne() {
        val editable = generator.getUiCustomFieldsBySection(fields, includeEmptyValues = true).getValue(null)

        // The editable fields keep the input order and carry the definitions' ids.
        assertEquals(listOf("booths", "rating", "role", "interests"), editable.map { it.id })
        // The number definition's 3.0 comes out as the value 3.
        assertEquals(3, (editable[0] as NumberCustomField).value)
        val role = editable[2] as SelectCustomField
        assertEquals(listOf("Buyer", "Seller"), role.options.map { it.text })
        // The selected value is the option whose id matches the definition's "seller".
        assertEquals("seller", role.selectedValue?.id)
    }
}
