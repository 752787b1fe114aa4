package app.customfields2

/** A whole number field; null while it has no value. */
data class NumberCustomField(
    override val id: String,
    override val title: String,
    override val isEditable: Boolean,
    val value: Int?,
    val hint: String,
) : CustomField() {
    override val hasValue: Boolean get() = value != null
}
