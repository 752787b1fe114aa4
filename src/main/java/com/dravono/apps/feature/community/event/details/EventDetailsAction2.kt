/*
 * Actions that event details can emit: opening an entity target, the exhibitor screen at a
 * position in a list of exhibitor ids, a map query, going back, an access-denied notice, or
 * wrapping an `EventDetailsAction`.
 */
package com.dravono.apps.feature.community.event.details

import app.deeplink.DeepLinkTarget

sealed class EventDetailsAction2 {

    data class DetailsAction(val eventId: String, val action: DeepLinkTarget.EntityTarget) : EventDetailsAction2()

    /**
     * `index` is the position within `exhibitorIds` where the exhibitor screen starts.
     */
    data class OpenExhibitorDetailsScreen(
        val eventId: String,
        val exhibitorIds: List<String>,
        val index: Int
    ) : EventDetailsAction2()

    data class OpenMap(val mapsUriQuery: String) : EventDetailsAction2()

    data object GoBackToPreviousScreen : EventDetailsAction2()

    data object ShowAccessDenied : EventDetailsAction2()

    data class ViewAction(val action: EventDetailsAction) : EventDetailsAction2()
}
