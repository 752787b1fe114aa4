package app.program.list

/** A session row of the user's schedule, and whether it overlaps another part of their agenda. */
data class SessionDetails(
    val program: Program,
    val hasConflict: Boolean,
)
