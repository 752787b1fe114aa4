package meetings

import java.time.LocalDate

/** How many slots are free on [date]. */
data class DayAvailability(
    val date: LocalDate,
    val slotCount: Int,
)
