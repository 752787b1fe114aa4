/*
 * Turns an entity-list deep link into an action in two steps. It first looks for a loaded view
 * with the target's ID and converts that view with its full data. If none is found, it builds an
 * action from the target alone, colored with the app's primary color.
 */
package app.event.redirect

import app.deeplink.DeepLinkTarget.EventTarget.EntityListTarget
import app.theme.AppColoringManager
import com.dravono.apps.feature.community.event.details.EventDetailsAction
import eventview.EventViewDetails

class ViewActionConverter(
    private val currentViewsDeeplinkMatcher: LoadedViewFinder,
    private val eventViewToActionConverter: EventViewActionConverter,
    private val deeplinkViewToActionConverter: RedirectionActionMapper,
    private val coloringManager: AppColoringManager,
) {
    fun convert(
        viewScreenRedirection: EntityListTarget,
        loadedViews: List<EventViewDetails>,
        eventData: EventData
    ): EventDetailsAction? {
        // The finder also copies a product-list target's category ID onto a matched product view,
        // so the category is kept on the first path.
        val matchedEventViewScreenDetails = currentViewsDeeplinkMatcher.findLoadedView(
            loadedViews = loadedViews,
            viewScreenRedirection
        )
        return if (matchedEventViewScreenDetails != null) {
            eventViewToActionConverter.convert(
                eventData.eventId,
                eventData.eventName,
                eventData.eventSlug,
                matchedEventViewScreenDetails
            )
        } else {
            // This fallback still returns null for feed and web-view targets, and the caller then
            // gets no result.
            deeplinkViewToActionConverter.createAction(
                eventData.eventId,
                eventData.eventName,
                coloringManager.getColoring().primaryColor,
                viewScreenRedirection
            )
        }
    }
}
