package app.exhibitor

/** An exhibitor as a meeting participant. */
data class ExhibitorData(
    val id: String,
    val displayName: String,
    val imageUrl: String?,
)
