package app.eventperson.domain

/**
 * The signed-in user's own profile as the sign-up onboarding reads it (MeQueryDataConverter).
 */
data class MeSimpleUser(
    val id: String,
    val firstName: String,
    val lastName: String,
    val jobTitle: String?,
    val organization: String?,
    val email: String?,
    val photoUrl: String?,
    val intercomHash: String?,
    val interests: List<String?> = emptyList(),
    val bio: String? = null,
) {
    // The profile page calls the organization "company"
    val company: String? get() = organization
}
