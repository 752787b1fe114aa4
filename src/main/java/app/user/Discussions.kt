package app.user

/** The public chat channel where a session is discussed. */
data class Discussions(
    val channelId: String,
    val name: String?,
)
