package com.dravono.apps.core.ui.utils

import java.time.ZonedDateTime

/** Sets the time of the date to the end of the day (23:59:59). */
fun ZonedDateTime.atEndOfDay() = this.withHour(23).withMinute(59).withSecond(59)
