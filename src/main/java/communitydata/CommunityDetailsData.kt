package communitydata

import community.CommunityTheme

/**
 * A community's page: who it is and its events, grouped by whether they are on now, to come, past
 * or suggested.
 */
data class CommunityDetailsData(
    val id: String,
    val name: String,
    val slug: String,
    val description: String?,
    val logoUrl: String?,
    val bannerUrl: String?,
    val theme: CommunityTheme,
    val ongoing: EventsBucket,
    val upcoming: EventsBucket,
    val past: EventsBucket,
    val suggested: EventsBucket,
)
