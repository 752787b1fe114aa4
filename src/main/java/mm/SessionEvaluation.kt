package mm

/** The user's rating of a session: its grade and comment. */
data class SessionEvaluation(
    val grade: Double,
    val comment: String?,
)
