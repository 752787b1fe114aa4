package app.eventperson.domain

/**
 * Basic information about a person.
 */
data class BasicPersonData(
    val personId: String,
    val firstName: String,
    val lastName: String,
    val jobTitle: String?,
    val organization: String?,
    val photoUrl: String?
)
