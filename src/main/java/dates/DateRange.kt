package dates

import java.time.LocalDate
import java.time.ZonedDateTime

/** A span of time from [start] to [end]. */
data class DateRange(
    val start: ZonedDateTime,
    val end: ZonedDateTime,
)

/** Whole days from [firstDay] to [lastDay], both included. */
data class LocalDateRange(
    val firstDay: LocalDate,
    val lastDay: LocalDate,
)
