package badges

/** One badge of a badge view as its dialog shows it: the code to scan, its image url and its name. */
data class Badge(
    val code: String?,
    val url: String,
    val name: String?,
)
