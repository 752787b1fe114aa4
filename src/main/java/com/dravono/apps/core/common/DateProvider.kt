package com.dravono.apps.core.common

import java.time.ZonedDateTime

/** The current date-time, in the device's zone. */
class DateProvider {
    fun now(): ZonedDateTime = ZonedDateTime.now()
}

/** Whether both instants fall on the same calendar day in [first]'s zone. */
fun isSameDay(first: ZonedDateTime, second: ZonedDateTime): Boolean =
    first.toLocalDate() == second.withZoneSameInstant(first.zone).toLocalDate()
