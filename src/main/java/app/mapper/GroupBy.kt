package app.mapper

/** The group (a room, a track) a session is listed under inside its day. */
data class GroupBy(
    val id: String,
    val name: String,
)
