package com.dravono.apps.core.common

import java.time.ZonedDateTime

/** The current date-time, in the device's zone. */
class DateProvider {
    fun now(): ZonedDateTime = ZonedDateTime.now()
}
