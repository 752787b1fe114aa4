/*
 * Converts each FieldDto subtype into its matching editable CustomFieldValue, copying id, name and
 * required flag from the field's settings definition. Simple kinds are built here. Single-select,
 * multi-select and tree fields go to their own converters, and media values go through
 * MediaValueConverter. A missing validation regexp id or max length becomes -1, and missing text
 * becomes an empty string.
 */
package fields.convert

import app.customfields2.CustomFieldValue
import app.customfields2.DateCustomField
import app.customfields2.ListCustomField
import jalritec.MediaCustomField
import app.customfields2.NumberCustomField
import app.customfields2.SelectCustomField
import jalritec.TagCustomField
import app.customfields2.TextCustomField
import fielddata.DateFieldDto
import fielddata.FieldDto
import fielddata.InputFieldDto
import fielddata.ListFieldDto
import fielddata.MediaFieldDto
import fielddata.MultiSelectFieldDto
import fielddata.SelectListFieldDto
import fielddata.SingleSelectFieldDto
import fielddata.TagsFieldDto
import fielddata.TextFieldDto
import fielddata.TreeFieldDto
import java.time.format.DateTimeFormatter

class FieldDtoMapper(
    private val multiSelectFieldConverter: MultiSelectFieldConverter,
    private val singleSelectFieldConverter: SingleSelectFieldConverter,
    private val treeFieldConverter: TreeFieldConverter,
    private val mediaFieldValueConverter: MediaValueConverter,
) {
    /**
     * Only the single-select and multi-select converters can return null, which they do when a
     * field has no options; every other branch yields a value. The when has no else, so a new
     * FieldDto subtype needs a branch here.
     */
    fun convert(field: FieldDto, dateFormatter: DateTimeFormatter): CustomFieldValue? {
        return when (field) {
            is InputFieldDto -> convertInput(field)
            is TextFieldDto -> convertText(field)
            is DateFieldDto -> convertDate(field, dateFormatter)
            is SelectListFieldDto -> convertSelectList(field)
            is MediaFieldDto -> convertMedia(field)
            is TagsFieldDto -> convertTags(field)
            is SingleSelectFieldDto -> singleSelectFieldConverter.convert(field)
            is ListFieldDto -> convertList(field)
            is MultiSelectFieldDto -> multiSelectFieldConverter.convert(field)
            is TreeFieldDto -> treeFieldConverter.convert(field)
        }
    }

    /**
     * Keeps both the raw date and its formatted text. A null date stays null, and its text is
     * empty.
     */
    private fun convertDate(field: DateFieldDto, dateFormatter: DateTimeFormatter): DateCustomField =
        DateCustomField(
            field.settings.definition.id,
            field.settings.definition.name,
            field.settings.definition.isRequired,
            field.date,
            field.date?.let(dateFormatter::format) ?: ""
        )

    /**
     * A TextFieldDto becomes a NumberCustomField; InputFieldDto is the kind mapped to
     * TextCustomField.
     */
    private fun convertText(field: TextFieldDto): NumberCustomField =
        NumberCustomField(
            field.settings.definition.id,
            field.settings.definition.name,
            field.settings.definition.isRequired,
            field.value ?: "",
            field.settings.definition.description,
            field.settings.validationRegexpId ?: -1,
        )

    /**
     * A null media value gives a MediaCustomField with a null value. Otherwise the MIME type
     * decides between image and file.
     */
    private fun convertMedia(field: MediaFieldDto): MediaCustomField {
        val mediaInfo = field.value
        return MediaCustomField(
            id = field.settings.definition.id,
            name = field.settings.definition.name,
            isRequired = field.settings.definition.isRequired,
            value = mediaInfo?.let { mediaFieldValueConverter.toMediaValue(it.url, it.mimeType) }
        )
    }

    /**
     * The argument order differs from the other builders: the regexp id comes before the
     * description, then the max length, each -1 when unset.
     */
    private fun convertList(field: ListFieldDto): ListCustomField =
        ListCustomField(
            field.settings.definition.id,
            field.settings.definition.name,
            field.settings.definition.isRequired,
            field.value,
            field.settings.validationRegexpId ?: -1,
            field.settings.definition.description,
            field.settings.maxLength ?: -1
        )

    /**
     * Uses the same defaults as convertText: empty text for a null value and -1 for a missing
     * regexp id.
     */
    private fun convertInput(field: InputFieldDto): TextCustomField =
        TextCustomField(
            field.settings.definition.id,
            field.settings.definition.name,
            field.settings.definition.isRequired,
            field.value ?: "",
            field.settings.definition.description,
            field.settings.validationRegexpId ?: -1,
        )

    /**
     * Passes the value through unchanged with the description, and gives no regexp id.
     */
    private fun convertSelectList(field: SelectListFieldDto): SelectCustomField =
        SelectCustomField(
            field.settings.definition.id,
            field.settings.definition.name,
            field.settings.definition.isRequired,
            field.value,
            field.settings.definition.description,
        )

    private fun convertTags(field: TagsFieldDto): TagCustomField =
        TagCustomField(
            field.settings.definition.id,
            field.settings.definition.name,
            field.settings.definition.isRequired,
            field.value,
            field.settings.definition.description,
        )

    companion object
}
