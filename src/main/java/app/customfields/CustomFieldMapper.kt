/*
 * Turns an edited custom field into the union input sent to the core API: one definition id plus
 * one filled member. Text-like, number and date fields go to the injected converters, while choice
 * and multi-text inputs are built here. All three converters send a missing value as a present
 * null rather than leaving the member absent, so a cleared value is sent as an explicit null.
 */
package app.customfields

import com.apollographql.apollo.api.Optional
import app.customfields2.CustomField
import app.customfields2.CustomFieldValue
import app.customfields2.DateCustomField
import app.customfields2.EditMultipleTextCustomField
import app.customfields2.LimitedTextCustomField
import app.customfields2.MultiSelectCustomField
import app.customfields2.NumberCustomField
import app.customfields2.SelectCustomField
import app.customfields2.TextCustomField
import app.customfields2.TreeCustomField
import app.customfields2.UrlCustomField
import com.dravono.apps.android.coreapi.type.Core_CustomFieldChoicesInput
import com.dravono.apps.android.coreapi.type.Core_CustomFieldTextsInput
import com.dravono.apps.android.coreapi.type.Core_CustomFieldUnionInput
class CustomFieldMapper(
    private val dateFieldConverter: DateFieldConverter,
    private val numberFieldConverter: NumberFieldConverter,
    private val textFieldConverter: TextFieldConverter
) {

    /**
     * Gives an empty list when nothing is selected and a one-element list otherwise, e.g. a
     * selected option with id "a" gives ["a"].
     */
    private fun optionIds(singleChoice: SelectCustomField): List<String> = listOfNotNull(singleChoice.selectedValue?.id)

    /**
     * Only the tree branch returns null, which is why the result is nullable. The when has no
     * else, so it compiles only while its branches cover every CustomField subtype. Branches are
     * tried in order, so a more specific type must stay above any type it extends.
     */
    fun toInput(customField: CustomField): Core_CustomFieldUnionInput? {
        return when (customField) {
            is LimitedTextCustomField -> textFieldConverter.toTextInput(customField.id, customField.text)
            is TextCustomField -> textFieldConverter.toTextInput(customField.id, customField.text)
            is UrlCustomField -> textFieldConverter.toTextInput(customField.id, customField.url)
            is CustomFieldValue -> textFieldConverter.toTextInput(customField.id, customField.mediaSource?.url)
            is NumberCustomField -> numberFieldConverter.toNumberInput(customField)
            is DateCustomField -> dateFieldConverter.toDateInput(customField)
            is MultiSelectCustomField -> {
                // Ids keep the tags' order, and no tags sends a present, empty option list rather
                // than null.
                val ids = customField.tags.map { it.id }
                Core_CustomFieldUnionInput(
                    customFieldDefinitionId = customField.id,
                    choices = Optional.Present(Core_CustomFieldChoicesInput(optionIds = ids))
                )
            }
            is EditMultipleTextCustomField -> {
                // One texts entry a tag, in their order.
                Core_CustomFieldUnionInput(
                    customFieldDefinitionId = customField.id,
                    texts = Optional.Present(customField.tags.map { Core_CustomFieldTextsInput(textId = Optional.Present(it)) })
                )
            }
            is SelectCustomField -> {
                Core_CustomFieldUnionInput(
                    customFieldDefinitionId = customField.id,
                    choices = Optional.Present(Core_CustomFieldChoicesInput(optionIds = optionIds(customField)))
                )
            }
            // Tree fields have no input representation
            is TreeCustomField -> null
        }
    }
}
