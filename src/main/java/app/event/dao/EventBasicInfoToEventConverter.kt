package app.event.dao

import app.event.BasicEventData
import com.dravono.apps.core.data.db.room.model.event.Event

/**
 * An event's overview as the event table stores it. The overview carries no tabs, roles or
 * registration, so the row gets none of them.
 */
class EventBasicInfoToEventConverter {

    fun convert(event: BasicEventData): Event = Event(
        id = event.id,
        title = event.title,
        type = event.type,
        timezone = event.timezone,
        slug = event.slugId,
        tabs = emptyList(),
        isAdmin = false,
        isAttending = false,
        registrationType = null,
        registrationExternalUrl = null,
    )
}
