/*
 * One user term with its text and whether it must be accepted.
 */
package app.community

data class UserTerm(
    val id: String,
    val description: String,
    val isRequired: Boolean,
)
