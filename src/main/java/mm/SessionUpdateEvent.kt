package mm

/** A session the user has just rated, with the rating the server kept. */
data class SessionUpdateEvent(
    val sessionId: String,
    val evaluation: SessionEvaluation,
)
