/*
 * Maps a selected event view to a `CommunityEventAction`. The view is converted first to an
 * `EventDetailsAction`. Most results are wrapped as `ViewScreenAction`. A web-view link is first
 * given to `EventUniversalLinkResolver` with the event's id, name and slug and all its views, so a
 * link to a screen inside the event can become that screen's action.
 */
package com.dravono.apps.feature.community.event.details

import app.event.redirect.EventData
import app.event.redirect.EventViewActionConverter
import eventview.EventViewDetails

class EventViewActionMapper(
    private val eventViewToActionConverter: EventViewActionConverter,
    private val webViewActionToEventViewActionConverter: EventUniversalLinkResolver,
) {
    fun convert(
        eventId: String,
        eventName: String,
        eventSlug: String,
        selectedView: EventViewDetails,
        allViews: List<EventViewDetails>,
    ): CommunityEventAction {
        val action = eventViewToActionConverter.convert(
            eventId = eventId,
            eventName = eventName,
            eventSlug = eventSlug,
            selectedView = selectedView,
        )
        // This `when` has no `else`, so adding a new `EventDetailsAction` type makes this mapping
        // fail to compile until the type is handled.
        return when (action) {
            is EventDetailsAction.OpenMapScreen,
            is EventDetailsAction.OpenMyVisitScreen,
            is EventDetailsAction.OpenBravanoScreen,
            is EventDetailsAction.OpenProductsScreen,
            is EventDetailsAction.OpenPeopleScreen,
            is EventDetailsAction.OpenPlanningScreen,
            is EventDetailsAction.OpenChatRoomScreen,
            is EventDetailsAction.ShowBadge,
            is EventDetailsAction.ShowExportTemplateBadgeScreen,
            is EventDetailsAction.ExternalOrWebScreen.WithExternalApp,
                -> CommunityEventAction.DeeplinkAction.ViewScreenAction(action)

            is EventDetailsAction.ExternalOrWebScreen.WithWebView -> {
                val eventData = EventData(
                    eventId = eventId,
                    eventName = eventName,
                    eventSlug = eventSlug,
                )
                // When the resolver returns null, the URL stays a plain web-view action.
                val resolvedDeeplink = webViewActionToEventViewActionConverter.resolve(action.url, eventData, allViews)
                resolvedDeeplink ?: CommunityEventAction.DeeplinkAction.ViewScreenAction(action)
            }
        }
    }
}
