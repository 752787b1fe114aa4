package app.customfields2

/** A field of several short texts (tags); a negative maxItems or a maxLength of 0 means no limit. */
data class EditMultipleTextCustomField(
    override val id: String,
    override val title: String,
    override val isEditable: Boolean,
    val tags: List<String>,
    val hint: String?,
    val maxItems: Int,
    val maxLength: Int,
) : CustomField() {
    override val hasValue: Boolean get() = tags.isNotEmpty()
}
