package com.dravono.apps.core.ui.utils

import com.dravono.apps.android.R

/** The label of the button that switches an event's times to the other time zone. */
object TimezoneLabels {
    fun getTimezoneSwitchRes(isDeviceTimezone: Boolean): Int =
        if (isDeviceTimezone) R.string.switch_to_event_timezone else R.string.switch_to_device_timezone
}
