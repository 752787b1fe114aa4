package event

import com.dravono.apps.core.data.db.room.model.event.EventType

object EventTimezoneDefaults {
    /**
     * A virtual event is followed from wherever the attendee is, so its times show in the device's
     * time zone; an event with a venue shows the venue's.
     */
    fun isDeviceTimezoneDefault(type: EventType): Boolean = type == EventType.VIRTUAL
}
