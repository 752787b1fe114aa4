package app.event.dao

/** Says whether an event's dates are shown in the device's time zone rather than the event's own. */
interface TimezoneAdjustmentProvider {
    fun isDeviceTimezone(): Boolean
}
