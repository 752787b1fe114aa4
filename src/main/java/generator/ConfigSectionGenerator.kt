/*
 * Builds the event details screen's media section from the event's domain data, passing each
 * view's base data and the layout mode to ViewDataMapper.
 */
package generator

import app.community.display.ViewDataMapper
import app.event.EventDomainData
import app.tweets.state.DetailsSection
import app.tweets.state.MediaSection
import com.dravono.apps.feature.community.event.details.ViewMode
import eventview.EventViewDetails

/** The event's banner and its views (the ones that open a screen) as cards, in the event's layout. */
class ConfigSectionGenerator(private val viewDataMapper: ViewDataMapper) {

    /**
     * Only EventViewDetails entries become cards, so NestedEventView groups are left out. The
     * cards keep the event's view order.
     */
    fun generate(eventDomainData: EventDomainData): DetailsSection {
        val displayMode = when (eventDomainData.viewsLayout) {
            app.event.ViewMode.GRID -> ViewMode.GRID
            // A missing layout falls back to a list, the same as LIST.
            app.event.ViewMode.LIST, null -> ViewMode.LIST
        }
        // The banner object's image wins; bannerUrl is used only when banner or its imageUrl is
        // null. The video is null here.
        return MediaSection(
            imageUrl = eventDomainData.banner?.imageUrl ?: eventDomainData.bannerUrl,
            videoUrl = null,
            items = eventDomainData.views
                .filterIsInstance<EventViewDetails>()
                .map { viewDataMapper.map(it.baseData, displayMode) },
        )
    }
}
