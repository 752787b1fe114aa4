/*
 * Holds a serializable snapshot of one event that implements Event2, with the user's flags,
 * visible tabs and registration details. Whether times show in the device timezone is worked out
 * on each read rather than stored.
 */
package com.dravono.apps.core.data.db.room.model.event

import androidx.annotation.Keep
import com.dravono.apps.core.data.model.event.registration.EventRegistrationType
import app.event.dao.Event2
import event.EventTimezoneDefaults
import java.io.Serializable

@Keep
data class Event(
    override val id: String,
    override val title: String,
    override val type: EventType,
    override val timezone: String?,
    override val slug: String?,
    override val tabs: List<MyVisitTabType>,
    override val isAdmin: Boolean,
    override val isAttending: Boolean,
    val toggledTimezoneDisplay: Boolean = false,
    override val registrationType: EventRegistrationType?,
    override val registrationExternalUrl: String?,
    override val canScanBadge: Boolean = false,
) : Serializable, Event2 {
    override val isDeviceTimezone: Boolean get() {
        // The toggle inverts the default that the event type gives
        val default: Boolean = EventTimezoneDefaults.isDeviceTimezoneDefault(type)
        val isToggled = toggledTimezoneDisplay
        // Example: if the type's default is the device timezone (true) and the user toggled it
        // (true), the result is false; without a toggle it stays true.
        return default xor isToggled
    }
}
