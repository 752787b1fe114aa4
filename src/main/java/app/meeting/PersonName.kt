/*
 * Holds a person's first and last name as two separate strings.
 */
package app.meeting

data class PersonName(
    val firstName: String,
    val lastName: String
)
