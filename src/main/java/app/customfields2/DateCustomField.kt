/*
 * A date custom field; a null date counts as having no value.
 */
package app.customfields2

import java.time.ZonedDateTime

data class DateCustomField(
    override val id: String,
    override val title: String,
    override val isEditable: Boolean,
    val date: ZonedDateTime?,
) : CustomField() {
    override val hasValue: Boolean get() = date != null
}
