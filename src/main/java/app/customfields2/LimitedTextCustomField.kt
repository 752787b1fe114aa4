package app.customfields2

/** A longer text (a text area) with its length limit; a limit of 0 or less means none. */
data class LimitedTextCustomField(
    override val id: String,
    override val title: String,
    override val isEditable: Boolean,
    override val text: String,
    val hint: String,
    val maxLength: Int,
) : TextCustomFieldBase() {
    override val hasValue: Boolean get() = text.isNotBlank()
}
