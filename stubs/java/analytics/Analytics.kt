// Stand-in for the product-analytics service, whose backend can't be had here: it keeps what the
// app reports in memory and logs it.
package analytics

import com.dravono.apps.tracking.event.AdvertisementEventSource
import com.dravono.apps.tracking.event.TrackingEvent
import timber.log.Timber

class Analytics {
    val events = mutableListOf<String>()

    fun track(event: TrackingEvent) {
        events.add(event.toString())
        Timber.d("Analytics: %s", event)
    }

    /** A person recommended to the user was opened, with the people recommended beside them. */
    fun trackRecommendedPersonOpened(eventId: String?, personId: String, recommendedIds: List<String>) {
        events.add("RecommendedPersonOpened($eventId, $personId, $recommendedIds)")
        Timber.d("Analytics: recommended person %s opened", personId)
    }

    /** A community's page was opened. */
    fun trackCommunityViewed(communityId: String) {
        events.add("CommunityViewed($communityId)")
        Timber.d("Analytics: community %s viewed", communityId)
    }

    /** Forgets the signed-out user: nothing reported so far stays tied to the next one. */
    fun reset() {
        events.clear()
        Timber.d("Analytics reset")
    }

    /** A sponsor (an exhibitor) of an event's home page was tapped. */
    fun trackExhibitorClick(eventId: String, exhibitorId: String) {
        events.add("ExhibitorClick($eventId, $exhibitorId)")
        Timber.d("Analytics: exhibitor %s tapped in event %s", exhibitorId, eventId)
    }

    /** An event's home page was shown. */
    fun trackEventView(eventId: String) {
        events.add("EventView($eventId)")
        Timber.d("Analytics: event %s viewed", eventId)
    }

    /** An event's interstitial advert was tapped, from its image or its learn-more button. */
    fun trackAdvertisementClick(eventId: String, advertisementId: String, source: AdvertisementEventSource) {
        events.add("AdvertisementClick($eventId, $advertisementId, ${source.text})")
        Timber.d("Analytics: advert %s tapped (%s)", advertisementId, source.text)
    }

    /** An event's interstitial advert closed, after duration milliseconds on screen. */
    fun trackAdvertisementClose(eventId: String, advertisementId: String, source: AdvertisementEventSource, duration: Long) {
        events.add("AdvertisementClose($eventId, $advertisementId, ${source.text}, $duration)")
        Timber.d("Analytics: advert %s closed (%s) after %d ms", advertisementId, source.text, duration)
    }
}
