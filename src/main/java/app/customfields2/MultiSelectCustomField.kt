package app.customfields2

import tags.SelectableTag

/** Several choices among options, at most limit of them (no limit when 0 or less). */
data class MultiSelectCustomField(
    override val id: String,
    override val title: String,
    override val isEditable: Boolean,
    val description: String,
    val limit: Int,
    val options: List<SelectableTag<String>>,
) : CustomField() {
    val tags: List<SelectableTag<String>> get() = options.filter { it.selected }

    override val hasValue: Boolean get() = tags.isNotEmpty()
}
