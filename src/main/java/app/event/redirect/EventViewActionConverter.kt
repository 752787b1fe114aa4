/*
 * Maps a loaded event view to the EventDetailsAction that opens it. convert branches on the view's
 * concrete subtype. For most subtypes it builds the action directly from the view's base data, the
 * event identifiers, a label and a resolved color. Badge, map and redirect views are handed to
 * convertCurrentView, MapEventViewConverter and RedirectEventDetailsConverter respectively. Feed
 * views get their web URL from FeedLinkGenerator, built from the event slug. The class keeps no
 * mutable state of its own, so its calls need no particular order.
 */
package app.event.redirect

import app.badge.BadgeViewDataConverter
import app.web.WebViewLoadingCacheMode
import app.presentation.ViewColorResolver
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import com.dravono.apps.feature.community.event.details.EventDetailsAction
import eventview.BadgeDetails
import eventview.BadgeEventViewDomainData
import eventview.ChatRoomView
import eventview.EventViewDetails
import eventview.BravanoView
import eventview.FeedView
import eventview.MapEventViewDomainData
import eventview.BrileDorView
import eventview.PeopleView
import eventview.ProductListView
import eventview.RedirectViewData
import eventview.SessionDisplayMode
import eventview.VideoEventView

class EventViewActionConverter(
    private val feedLinkGenerator: FeedLinkGenerator,
    private val badgeViewDataConverter: BadgeViewDataConverter,
    private val viewColorResolver: ViewColorResolver,
    private val redirectEventDetailsEventsConverter: RedirectEventDetailsConverter,
    private val mapViewEventConverter: MapEventViewConverter,
) {
    /**
     * Picks the action by badge details subtype. A File opens its URL in a web view that may use
     * cached content and may be handled as a universal link. Code shows the converted badges under
     * the event name. A BadgeTemplate opens the export screen, with an empty title when the view
     * has no name.
     */
    private fun convertCurrentView(
        eventName: String,
        eventId: String,
        selectedView: BadgeEventViewDomainData
    ): EventDetailsAction = when (val badgeDetails = selectedView.badgeDetails) {
        is BadgeDetails.File ->
            EventDetailsAction.ExternalOrWebScreen.WithWebView(
                url = badgeDetails.url,
                title = selectedView.baseData.name,
                displayToolbar = true,
                eventId = eventId,
                webViewLoadingCacheMode = WebViewLoadingCacheMode.WITH_CACHE_OR_NETWORK,
                handleAsUniversalLinkIfPossible = true
            )

        is BadgeDetails.Code -> EventDetailsAction.ShowBadge(
            eventName,
            badgeViewDataConverter.convert(badgeDetails.badges)
        )

        is BadgeDetails.BadgeTemplate -> EventDetailsAction.ShowExportTemplateBadgeScreen(
            selectedView.baseData.name ?: "",
            eventId,
            selectedView.baseData.id
        )
    }

    /**
     * eventSlug is read only by the feed branch, to build the feed URL. eventName reaches only the
     * badge code, chat room and Bravano actions.
     */
    fun convert(
        eventId: String,
        eventName: String,
        eventSlug: String,
        selectedView: EventViewDetails
    ): EventDetailsAction {
        // A view without a name gets an empty label rather than null. Label and color are computed
        // up front for every subtype, but the badge and map branches use neither, and the map
        // converter resolves the color again itself.
        val label = selectedView.baseData.name ?: ""
        val color = viewColorResolver.resolveColor(selectedView.baseData.hexColor)
        // Feed views always load from the network only and are not handled as universal links,
        // unlike badge files and iframe redirects. Video views open the planning screen in live
        // mode only when their display mode is LIVE.
        return when (selectedView) {
            is BadgeEventViewDomainData -> convertCurrentView(
                eventName,
                eventId,
                selectedView
            )

            is MapEventViewDomainData -> mapViewEventConverter.convert(
                eventId,
                selectedView,
                null
            )

            is ChatRoomView -> {
                EventDetailsAction.OpenChatRoomScreen(
                    selectedView.baseData.id,
                    eventName,
                    label,
                    color
                )
            }

            is BravanoView -> {
                EventDetailsAction.OpenBravanoScreen(
                    selectedView.baseData.id,
                    eventId,
                    eventName,
                    label,
                    color
                )
            }

            is FeedView -> EventDetailsAction.ExternalOrWebScreen.WithWebView(
                url = feedLinkGenerator.getEventFeedUrl(
                    eventSlug,
                    selectedView.baseData.id
                ),
                title = label,
                displayToolbar = true,
                eventId = eventId,
                webViewLoadingCacheMode = WebViewLoadingCacheMode.WITH_NETWORK_ONLY,
                handleAsUniversalLinkIfPossible = false
            )

            is BrileDorView -> {
                // Built with the view's tabs and no default tab argument, whereas the deep-link
                // path in MyVisitConverter passes the requested tab.
                EventDetailsAction.OpenMyVisitScreen(
                    BrileDorConfig(selectedView.tabs),
                    eventId = eventId,
                    color = color
                )
            }

            is PeopleView -> {
                EventDetailsAction.OpenPeopleScreen(
                    selectedView.baseData.id,
                    eventId,
                    label,
                    color
                )
            }

            is ProductListView -> EventDetailsAction.OpenProductsScreen(
                viewId = selectedView.baseData.id,
                eventId = eventId,
                categoryId = selectedView.categoryId,
                label = label,
                color = color
            )

            is VideoEventView -> EventDetailsAction.OpenPlanningScreen(
                selectedView.baseData.id,
                eventId,
                label,
                color,
                selectedView.displayMode == SessionDisplayMode.LIVE
            )

            is RedirectViewData -> redirectEventDetailsEventsConverter.convert(
                selectedView,
                eventId,
                label
            )
        }
    }
}
