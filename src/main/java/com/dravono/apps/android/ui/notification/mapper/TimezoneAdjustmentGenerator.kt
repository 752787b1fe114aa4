/*
 * Decides whether an event's times follow the device timezone, preferring the cached event's own
 * flag over a default.
 */
package com.dravono.apps.android.ui.notification.mapper

import event.EventTimezoneDefaults
import com.dravono.apps.core.data.EventCache
import com.dravono.apps.core.data.db.room.model.event.EventType
import models.TimezoneAdjustment

class TimezoneAdjustmentGenerator(
    private val eventsMemoryCache: EventCache,
) {
    fun generate(eventId: String, type: EventType): TimezoneAdjustment {
        return eventsMemoryCache
            .getEvent(eventId).let { event ->
                TimezoneAdjustment(
                    shouldAdjustToDeviceTimezone = event?.isDeviceTimezone ?: EventTimezoneDefaults.isDeviceTimezoneDefault(type)
                )
            }
    }
}
