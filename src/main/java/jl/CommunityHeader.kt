package jl

/**
 * A community's name and images, as a header shows them.
 */
data class CommunityHeader(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val bannerUrl: String?,
)
