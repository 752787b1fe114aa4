/*
 * Gives the year and month that a LocalDate falls in.
 */
package dateutils

import java.time.LocalDate
import java.time.YearMonth

fun LocalDate.toYearMonth(): YearMonth = YearMonth.from(this)
