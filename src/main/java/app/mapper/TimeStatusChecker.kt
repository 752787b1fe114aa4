package app.mapper

import com.dravono.apps.core.common.DateProvider
import java.time.ZonedDateTime

/** Tells whether a span (an event, a slot, a meeting) is still to come, running or over. */
class TimeStatusChecker(private val dateProvider: DateProvider) {
    fun getTimeStatus(start: ZonedDateTime, end: ZonedDateTime): EventTimeStatus {
        val now = dateProvider.now()
        return when {
            now.isBefore(start) -> EventTimeStatus.PRIOR
            now.isBefore(end) -> EventTimeStatus.IN_PROGRESS
            else -> EventTimeStatus.FINISHED
        }
    }
}
