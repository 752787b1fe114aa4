package com.dravono.apps.feature.briledor.schedule

import java.time.ZonedDateTime

/**
 * Rows with a time span; nothing here checks that end is not before start.
 */
internal sealed class TimedScheduleItem : ScheduleItem() {
    abstract val start: ZonedDateTime
    abstract val end: ZonedDateTime
}
