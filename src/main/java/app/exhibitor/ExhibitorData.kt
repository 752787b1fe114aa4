package app.exhibitor

/**
 * An exhibitor as a meeting participant or a map card: its name and logo, and where known its
 * description and the user's bookmark of it (null when unknown or not bookmarkable).
 */
data class ExhibitorData(
    val id: String,
    val displayName: String,
    val imageUrl: String?,
    val description: String? = null,
    val isBookmarked: Boolean? = null,
)
