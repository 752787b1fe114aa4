/*
 * Turns an event universal link URL into an action for the event screen, or returns null when no
 * action applies. resolve asks the DeepLinkRouter to classify the URL against the event's slug,
 * then routes redirections by target kind. Entity targets become an external-URL action that
 * carries the event id. Event targets go through the RedirectionConverter, which receives the
 * loaded views.
 */
package com.dravono.apps.feature.community.event.details

import app.deeplink.DeepLinkRouter
import app.deeplink.DeepLinkTarget
import app.deeplink.LinkDestination
import app.event.redirect.EventData
import app.event.redirect.RedirectionConverter
import eventview.EventViewDetails

class EventUniversalLinkResolver(
    private val universalLinkParser: DeepLinkRouter,
    private val eventDeeplinkHandler: RedirectionConverter
) {
    fun resolve(
        url: String,
        eventData: EventData,
        allViews: List<EventViewDetails>
    ): CommunityEventAction? =
        when (
            val resolved = universalLinkParser.resolveDeepLink(url, eventData.eventSlug)
        ) {
            is LinkDestination.Home -> {
                // A link to the event home maps to Handled and carries no deeplink payload.
                CommunityEventAction.Handled
            }

            is LinkDestination.Invalid -> null

            is LinkDestination.Redirection -> {
                resolveRedirection(eventData, resolved.redirection, allViews)
            }
        }

    private fun resolveRedirection(
        eventData: EventData,
        redirection: DeepLinkTarget?,
        allViews: List<EventViewDetails>
    ): CommunityEventAction.DeeplinkAction? =
        when (redirection) {
            is DeepLinkTarget.EntityTarget ->
                CommunityEventAction.DeeplinkAction.ExternalUrlAction(
                    deeplink = redirection,
                    eventId = eventData.eventId
                )

            is DeepLinkTarget.EventTarget -> {
                resolveViewRedirection(
                    eventData,
                    redirection,
                    allViews
                )
            }

            // A Redirection without a target produces no action, the same result as an Invalid
            // link.
            null -> {
                null
            }
        }

    /**
     * When convert returns null, that null passes straight through. Otherwise only the converter's
     * action is wrapped in a ViewScreenAction.
     */
    private fun resolveViewRedirection(
        eventData: EventData,
        viewScreenRedirection: DeepLinkTarget.EventTarget,
        allViews: List<EventViewDetails>
    ): CommunityEventAction.DeeplinkAction.ViewScreenAction? =
        eventDeeplinkHandler
            .convert(
                eventData = eventData,
                loadedViews = allViews,
                viewScreenRedirection = viewScreenRedirection
            )
            ?.let { redirection -> CommunityEventAction.DeeplinkAction.ViewScreenAction(redirection.action) }
}
