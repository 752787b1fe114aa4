/*
 * One event's display data: its title, optional image, start and end times, and group and event
 * types. It implements Serializable, so it can be passed in places that require that interface.
 */
package app.community

import com.dravono.apps.core.data.db.room.model.event.EventType
import com.dravono.apps.feature.community.model.EventGroupType

import java.io.Serializable
import java.time.ZonedDateTime

data class EventItem(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val beginDate: ZonedDateTime,
    val endDate: ZonedDateTime,
    val eventGroupType: EventGroupType,
    val eventType: EventType,
) : Serializable
