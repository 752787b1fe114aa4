/*
 * A URL field; it has a value only when url is neither null nor blank.
 */
package app.customfields2

data class UrlCustomField(
    override val id: String,
    override val title: String,
    override val isEditable: Boolean,
    val url: String?,
    val hint: String
) : CustomField() {
    override val hasValue: Boolean = !url.isNullOrBlank()
}
