/*
 * Turns banner advert opens and impressions into analytics events. Each public method looks at the
 * content context, and for an event context builds an open or show event that carries that event's
 * id and the advert id. It then hands the event to the shared Analytics instance.
 */
package app.advert

import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.tracking.event.AdvertisementEventSource
import com.dravono.apps.tracking.event.AdvertisementOpenEvent
import com.dravono.apps.tracking.event.BannerAdvertisementShowEvent
import analytics.Analytics

class BannerAdvertAnalytics(
    private val analytics: Analytics
) {
    /**
     * The source field is always the IMAGE text, so every open tracked here is reported as coming
     * from the banner image.
     */
    private fun createOpenEvent(eventId: String, adId: String) =
        AdvertisementOpenEvent(
            eventId = eventId,
            adId = adId,
            eventSource = AdvertisementEventSource.IMAGE.text
        )

    private fun createShowEvent(eventId: String, adId: String) =
        BannerAdvertisementShowEvent(
            eventId = eventId,
            adId = adId
        )

    fun trackAdOpen(contentContext: ContentContext, adId: String) {
        when (contentContext) {
            is ContentContext.Event -> {
                analytics.track(createOpenEvent(contentContext.eventId, adId))
            }

            is ContentContext.Community -> {

            }
        }
    }

    fun trackAdShow(contentContext: ContentContext, adId: String) {
        when (contentContext) {
            is ContentContext.Event -> {
                analytics.track(createShowEvent(contentContext.eventId, adId))
            }

            is ContentContext.Community -> {

            }
        }
    }
}
