package com.dravono.apps.core.data.model.timezone

import java.time.ZoneId

/**
 * The zone an event's times are shown in: the event's own, or the device's when the user switched
 * the event to it.
 */
data class TimezoneSetting(
    val zoneId: ZoneId,
    val isDeviceTimezone: Boolean,
) {
    // The name some callers read the zone under.
    val timezone: ZoneId
        get() = zoneId
}
