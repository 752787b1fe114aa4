/*
 * User fields to update; first and last name must be non-null.
 */
package app.eventperson.domain

data class SimpleUserDataToUpdate(
    val firstName: String,
    val lastName: String,
    val organization: String?,
    val jobTitle: String?,
    val photoUrl: String?,
)
