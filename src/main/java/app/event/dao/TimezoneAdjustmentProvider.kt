package app.event.dao

/**
 * Says whether dates are shown in the device's timezone rather than the event's own.
 */
interface TimezoneAdjustmentProvider {
    val isDeviceTimezone: Boolean
}
