package dm

/** A person of an event as people lists show them. */
data class EventPersonInfo(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val jobTitle: String?,
    val companyName: String?,
    val photoUrl: String?,
    // The account behind the event person; null for one without an account (a scanned badge's).
    val userId: String? = null,
)
