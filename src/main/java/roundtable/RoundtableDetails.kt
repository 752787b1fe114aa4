package roundtable

/** What the video client needs to join a roundtable room. */
data class RoundtableDetails(
    val apiKey: String,
    val sessionId: String,
    val token: String,
)
