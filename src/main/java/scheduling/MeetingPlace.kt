package scheduling

/** Where a meeting takes place: a named place in a group (a hall), or online. */
data class MeetingPlace(
    val name: String?,
    val group: String?,
    val isVirtual: Boolean,
)
