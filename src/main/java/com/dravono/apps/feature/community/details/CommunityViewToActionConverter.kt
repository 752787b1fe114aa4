/*
 * Maps each kind of community view to the CommunityEventDetails action that opens it, always
 * stamping the community id. Native screens for exhibitors, my community, products, people and
 * sessions get the view id, the title (empty when missing) and a color from viewColorResolver. My
 * community also carries its tabs, products carries its category id, and a session list is in live
 * mode only when its display mode is LIVE. Web content opens in a web view at a feed URL built
 * from the slug and view id, loaded network-only. External links are handed to
 * CommunityDeepLinkActionMapper.
 */
package com.dravono.apps.feature.community.details

import eventview.SessionDisplayMode
import app.event.redirect.FeedLinkGenerator
import app.web.WebViewLoadingCacheMode
import app.presentation.ViewColorResolver
import views.CommunityView
import views.ExhibitorsView
import views.ExternalLinkView
import views.MyCommunityView
import views.PeopleView
import views.ProductsView
import views.SessionListView
import views.WebContentView

/**
 * Converts a community view into the action that opens its screen.
 */
class CommunityViewToActionConverter(
    private val viewColorResolver: ViewColorResolver,
    private val feedLinkGenerator: FeedLinkGenerator,
    private val redirectCommunityDetailsConverter: CommunityDeepLinkActionMapper,
) {
    /**
     * This when is an expression with no else branch, so the compiler requires it to cover every
     * CommunityView subtype. Adding a new view type will not compile until a branch is added here.
     * communitySlug is read only by the WebContentView branch.
     */
    fun toAction(view: CommunityView, communityId: String, communitySlug: String): CommunityEventDetails =
        when (view) {
            is ExhibitorsView ->
                CommunityEventDetails.OpenBravanoScreen(
                    viewId = view.info.id,
                    label = view.info.title.orEmpty(),
                    color = viewColorResolver.resolveColor(view.info.color),
                    communityId = communityId
                )

            is MyCommunityView ->
                CommunityEventDetails.OpenMyCommunityScreen(
                    viewId = view.info.id,
                    communityId = communityId,
                    viewName = view.info.title.orEmpty(),
                    tabs = view.tabs,
                    color = viewColorResolver.resolveColor(view.info.color)
                )

            is ProductsView ->
                CommunityEventDetails.OpenProductsScreen(
                    viewId = view.info.id,
                    communityId = communityId,
                    categoryId = view.categoryId,
                    label = view.info.title.orEmpty(),
                    color = viewColorResolver.resolveColor(view.info.color)
                )

            is PeopleView ->
                CommunityEventDetails.OpenPeopleListScreen(
                    viewId = view.info.id,
                    label = view.info.title.orEmpty(),
                    color = viewColorResolver.resolveColor(view.info.color),
                    communityId = communityId
                )

            is WebContentView ->
                CommunityEventDetails.ExternalLinkDetails.WithWebView(
                    label = view.info.title.orEmpty(),
                    url = feedLinkGenerator.getCommunityFeedUrl(communitySlug, view.info.id),
                    displayToolbar = true,
                    webViewLoadingCacheMode = WebViewLoadingCacheMode.WITH_NETWORK_ONLY,
                    communityId = communityId
                )

            is ExternalLinkView ->
                redirectCommunityDetailsConverter.toDeepLinkAction(view, communityId)

            is SessionListView ->
                CommunityEventDetails.OpenSessionListScreen(
                    viewId = view.info.id,
                    label = view.info.title.orEmpty(),
                    color = viewColorResolver.resolveColor(view.info.color),
                    isLiveMode = view.displayMode == SessionDisplayMode.LIVE,
                    communityId = communityId
                )
        }
}
