package uimodel

/** A drawn route as the directions panel shows it: from, to, distance and duration, each ready to read. */
data class RouteSummary(
    val from: String,
    val to: String,
    val distance: String,
    val duration: String,
)
