/*
 * Entry point that dispatches an event deep-link target by kind. My-visit and map targets go to
 * their own converters. Entity-list targets go to ViewActionConverter, and the resulting action is
 * wrapped with a view ID.
 */
package app.event.redirect

import app.deeplink.DeepLinkTarget.EventTarget
import app.deeplink.DeepLinkTarget.EventTarget.EntityListTarget
import app.deeplink.DeepLinkTarget.EventTarget.MapTarget
import app.deeplink.DeepLinkTarget.EventTarget.MyVisitTarget
import com.dravono.apps.feature.community.event.details.EventDetailsAction
import eventview.EventViewDetails

class RedirectionConverter(
    private val viewScreenWithIdConverter: ViewActionConverter,
    private val myVisitConverter: MyVisitConverter,
    private val mapViewConverter: MapViewConverter,
) {
    /**
     * Every branch may yield null when nothing resolves. For entity lists, the result's view ID is
     * the target's own ID, even when the action came from the fallback mapper. The other two
     * branches use the matched view's ID.
     */
    fun convert(
        eventData: EventData,
        loadedViews: List<EventViewDetails>,
        viewScreenRedirection: EventTarget
    ): EventViewUniversalLinkResult<out EventDetailsAction>? = when (viewScreenRedirection) {
        is MyVisitTarget ->
            myVisitConverter.convert(
                viewScreenRedirection,
                loadedViews,
                eventData.eventId
            )

        is MapTarget -> {
            mapViewConverter.convert(
                viewScreenRedirection,
                loadedViews,
                eventData.eventId
            )
        }

        is EntityListTarget -> viewScreenWithIdConverter.convert(
            viewScreenRedirection,
            loadedViews,
            eventData
        )?.let {
            EventViewUniversalLinkResult(viewScreenRedirection.viewId, it)
        }
    }
}
