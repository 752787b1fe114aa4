/*
 * A text field's values; it has a value only when its text has a non-whitespace character.
 */
package app.customfields2

data class TextCustomField(
    override val id: String,
    override val title: String,
    override val isEditable: Boolean,
    override val text: String,
    val hint: String,
    val maxLength: Int
) : TextCustomFieldBase() {
    override val hasValue: Boolean = text.isNotBlank()
}
