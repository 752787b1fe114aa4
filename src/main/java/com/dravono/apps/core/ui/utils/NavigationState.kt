/*
 * Maps timezone flags to string resources, one for the switch action label and one for the current
 * timezone label.
 */
package com.dravono.apps.core.ui.utils

import androidx.annotation.StringRes
import app.presentation.StringIds

object NavigationState {
    @StringRes
    fun getTimezoneSwitchRes(switchToEventTimezone: Boolean): Int = if (switchToEventTimezone) {
        StringIds.switchToEventTimezone
    } else {
        StringIds.switchToDeviceTimezone
    }

    @StringRes
    fun getDeviceTimezoneRes(deviceTimezone: Boolean): Int = if (deviceTimezone) {
        StringIds.deviceTimezone
    } else {
        StringIds.eventTimezone
    }
}
