package banner

/** The event's banner image and where a tap on it leads, if anywhere. */
data class BannerData(
    val imageUrl: String,
    val redirectUrl: String?,
)
