package community

/**
 * A community's colours as hex strings; a null one keeps the app's default.
 */
data class CommunityTheme(
    val primaryColor: String?,
    val secondaryColor: String?,
    val textColor: String?,
)
