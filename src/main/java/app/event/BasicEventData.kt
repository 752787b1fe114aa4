package app.event

import com.dravono.apps.core.data.db.room.model.event.EventType
import eventview.EventViewDomainData
import java.time.ZonedDateTime

/** An event's overview, as lists and registration return it. Further members come in with their readers. */
data class BasicEventData(
    val id: String,
    val title: String,
    val slugId: String,
    val bannerUrl: String?,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime,
    val timezone: String,
    val type: EventType,
    val isLive: Boolean,
    // Known where the event is read with its community and views (the side menu).
    val communityId: String? = null,
    val eventViews: List<EventViewDomainData> = emptyList(),
)
