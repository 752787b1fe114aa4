package video

/** The video a page's banner plays instead of its image. */
data class VideoBannerData(val url: String)
