package app.data

/**
 * A community as the community list loads it.
 */
data class CommunityData(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val bannerUrl: String?,
    val description: String?,
)
