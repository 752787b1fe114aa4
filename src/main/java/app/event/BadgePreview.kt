package app.event

/** The user's badge preview image, and whether the badge view lets them print (download) it. */
data class BadgePreview(
    val isAllowed: Boolean,
    val imageUrl: String,
)
