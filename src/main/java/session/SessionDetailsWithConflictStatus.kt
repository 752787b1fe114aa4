package session

/** A session of the user's schedule, and whether it overlaps another part of their agenda. */
data class SessionDetailsWithConflictStatus(
    val session: Session,
    val hasConflict: Boolean,
)
