/*
 * Reads communities from the core GraphQL client and maps its query results to the app's models.
 * The list is paged by cursor, and a single community is fetched by id or by slug and turned into
 * CommunityDetailsData, which observeCommunity also cuts down to a header. Each returned flow maps
 * every emission of the client's flow, so a query that emits again yields a new model, and a
 * client error reaches the collector unchanged.
 */
package com.dravono.apps.core.data.repository

import app.community.CommunityTab
import app.data.CommunityData
import eventview.BaseViewData
import eventview.RedirectViewType
import eventview.SessionDisplayMode
import views.CommunityView
import views.ExhibitorsView
import views.ExternalLinkView
import views.MyCommunityView
import views.PeopleView
import views.ProductsView
import views.SessionListView
import views.WebContentView
import app.event.BasicEventDataConverter
import app.mapper.PaginatedData
import com.dravono.apps.android.coreapi.CommunityDetailsQuery
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.core.data.graphql.CoreApolloClient
import community.CommunityTheme
import communitydata.CommunityDetailsData
import communitydata.CommunityQuery
import communitydata.EventsBucket
import jl.CommunityHeader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pagination.PaginationInfo

/**
 * The communities of the core API: the list, and each community's page with its events grouped by
 * the server's time status.
 */
class CommunityRepositoryImpl(
    private val coreClient: CoreApolloClient,
    private val basicEventDataConverter: BasicEventDataConverter,
) : CommunityRepository {

    /**
     * afterCursor is passed to the client as it is. Each page becomes a PaginatedData whose
     * pageInfo holds the page's cursors, its next and previous flags and the server's totalCount.
     */
    override fun observeCommunities(afterCursor: String?): Flow<PaginatedData<CommunityData>> =
        coreClient.listCommunities(afterCursor).map { data ->
            val page = data.communities
            PaginatedData(
                items = page.nodes.map {
                    CommunityData(it._id, it.name, it.logoUrl, it.bannerUrl, it.description)
                },
                pageInfo = with(page.pageInfo) {
                    PaginationInfo(startCursor, endCursor, hasNextPage, hasPreviousPage, page.totalCount)
                },
            )
        }

    /**
     * Goes through getCommunity by id, so a missing community fails this flow in the same way.
     */
    override fun observeCommunity(communityId: String): Flow<CommunityHeader> =
        getCommunity(CommunityQuery.ById(communityId)).map {
            CommunityHeader(it.id, it.name, it.logoUrl, it.bannerUrl)
        }

    /**
     * Both branches end in toDetails. When the response has no community, checkNotNull throws
     * IllegalStateException inside map, which ends the flow with an error whose message names the
     * missing id or slug.
     */
    override fun getCommunity(query: CommunityQuery): Flow<CommunityDetailsData> = when (query) {
        is CommunityQuery.ById -> coreClient.getCommunity(query.communityId).map { data ->
            toDetails(checkNotNull(data.community) { "No community ${query.communityId}" })
        }
        is CommunityQuery.BySlug -> coreClient.getCommunityBySlug(query.communitySlug).map { data ->
            toDetails(checkNotNull(data.community) { "No community ${query.communitySlug}" })
        }
    }

    /**
     * Only the identity, images, description, views and the three event buckets come from the
     * response. The theme, suggestions and profile are fixed values, and mapNotNull drops views of
     * unknown types.
     */
    private fun toDetails(community: CommunityDetailsQuery.Community): CommunityDetailsData =
        CommunityDetailsData(
            id = community._id,
            name = community.name,
            slug = community.slug,
            description = community.description,
            logoUrl = community.logoUrl,
            bannerUrl = community.bannerUrl,
            // The API serves no community colours, so the app's own stay.
            theme = CommunityTheme(primaryColor = null, secondaryColor = null, textColor = null),
            ongoing = bucket(community.ongoing.totalCount, community.ongoing.nodes.map { it.eventBasicInfo }),
            upcoming = bucket(community.upcoming.totalCount, community.upcoming.nodes.map { it.eventBasicInfo }),
            past = bucket(community.past.totalCount, community.past.nodes.map { it.eventBasicInfo }),
            // The API has no suggestions.
            suggested = EventsBucket(count = 0, events = emptyList()),
            views = community.contents?.views.orEmpty().mapNotNull(::toView),
            // The API serves no profile of the user in the community: no mask.
            profile = null,
        )

    /** A view of a type the app doesn't open is left out. */
    private fun toView(view: CommunityDetailsQuery.View): CommunityView? {
        // The fields that every view kind shares are built once, before the type switch.
        val data = BaseViewData(view.id, view.name, view.color, view.iconUrl, view.backgroundImageUrl, null)
        // The type string picks the view class. MY_COMMUNITY tab names and the session display
        // mode go through enum valueOf, which throws IllegalArgumentException on a name the enum
        // lacks and so fails the whole community. A null display mode means LIST, and any
        // urlDisplayType other than IFRAME, null included, opens externally.
        return when (view.type) {
            "EXHIBITORS" -> ExhibitorsView(data)
            "MY_COMMUNITY" -> MyCommunityView(data, view.tabs.orEmpty().map(CommunityTab::valueOf))
            "PRODUCTS" -> ProductsView(data, view.categoryId)
            "PEOPLE" -> PeopleView(data)
            "WEB_CONTENT" -> WebContentView(data)
            "EXTERNAL_LINK" -> ExternalLinkView(
                data,
                view.url.orEmpty(),
                if (view.urlDisplayType == "IFRAME") RedirectViewType.IFRAME else RedirectViewType.EXTERNAL,
            )
            "SESSIONS" -> SessionListView(data, SessionDisplayMode.valueOf(view.sessionDisplayMode ?: "LIST"))
            else -> null
        }
    }

    /**
     * count is the server's totalCount and is kept as given, while null nodes are dropped. For
     * example, totalCount 12 with nodes [a, null, b] gives count 12 and two converted events.
     */
    private fun bucket(count: Int, events: List<EventBasicInfo?>) =
        EventsBucket(count, events.filterNotNull().map(basicEventDataConverter::convert))
}
