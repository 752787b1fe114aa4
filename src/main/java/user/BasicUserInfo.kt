package user

/** Who an exhibitor member is. */
data class BasicUserInfo(
    val id: String,
    val firstName: String,
    val lastName: String,
    val email: String?,
)
