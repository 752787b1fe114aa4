package app.customfields2

/** A single choice among options; selectedIndex is -1 while nothing is chosen. */
data class SelectCustomField(
    override val id: String,
    override val title: String,
    override val isEditable: Boolean,
    val options: List<TextValue>,
    val selectedIndex: Int,
) : CustomField() {
    val selectedValue: TextValue? get() = options.getOrNull(selectedIndex)

    override val hasValue: Boolean get() = selectedValue != null
}
