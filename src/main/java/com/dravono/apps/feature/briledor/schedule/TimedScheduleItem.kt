package com.dravono.apps.feature.briledor.schedule

import java.time.ZonedDateTime

/**
 * Rows with a time span; nothing here checks that endDateTime is not before startDateTime.
 */
internal sealed class TimedScheduleItem : ScheduleItem() {
    abstract val startDateTime: ZonedDateTime
    abstract val endDateTime: ZonedDateTime
}
