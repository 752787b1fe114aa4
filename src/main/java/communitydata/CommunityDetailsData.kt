package communitydata

import community.CommunityTheme
import eventpeople.PersonFromEvent
import views.CommunityView

/**
 * A community's page: who it is, its events, grouped by whether they are on now, to come, past or
 * suggested, its views, and the user's profile there.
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
    val views: List<CommunityView>,
    val profile: PersonFromEvent?,
)
