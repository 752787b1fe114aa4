package models

/** Whether a notification's times show in the device's zone rather than the event's. */
data class TimezoneAdjustment(
    val shouldAdjustToDeviceTimezone: Boolean,
)
