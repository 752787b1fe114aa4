/*
 * Builds the EventItem values for the event info views from BasicEventData, using a date formatter
 * supplied by injection.
 */
package eventinfo

import javax.inject.Inject

import com.dravono.apps.core.data.db.room.model.event.EventType
import ui.date.format.CachedDateFormatter
import app.event.BasicEventData

class EventUiMapper @Inject constructor(private val dateFormatter: CachedDateFormatter) {

    /**
     * Converts an event to the item shown in the event info views
     */
    fun toEventUiModel(event: BasicEventData): EventItem {
        // The start and end dates become one formatted range string, and the final flag is true
        // only for EventType.VIRTUAL.
        return EventItem(
            event.id,
            event.title,
            event.bannerUrl,
            dateFormatter.formatRange(
                event.startDate,
                event.endDate
            ),
            event.type == EventType.VIRTUAL
        )
    }
}
