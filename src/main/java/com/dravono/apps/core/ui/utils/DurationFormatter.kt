package com.dravono.apps.core.ui.utils

import javax.inject.Inject

import androidx.annotation.PluralsRes
import com.dravono.apps.core.common.StringResourceProvider
import app.presentation.RawIds
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Utility class to convert the [Duration] object into a readable String.
 *
 * @param resourceProvider The [StringResourceProvider] to fetch the plural strings.
 */
class DurationFormatter @Inject constructor(private val resourceProvider: StringResourceProvider) {
    /**
     * Formats the duration to a more readable String made of days, hours and minutes,
     * leaving out the units that are not positive.
     * Falls back to seconds when none of these units is positive.
     *
     * @param duration The [Duration] to format in a String.
     * @return The duration as a ready-to-use readable String.
     */
    fun formatDuration(duration: Duration): String {
        // Zero or negative values give null, and listOfNotNull drops them.
        fun formatPlural(value: Int, @PluralsRes pluralsRes: Int): String? {
            return if (value > 0) {
                val pluralString: String = resourceProvider.getPluralString(pluralsRes, value)
                "$value $pluralString"
            } else null
        }

        val days = duration.toDays()
        // These are the hours left after whole days. For example, 26h 5m 30s gives days=1 and
        // hours=2.
        val hours = duration.toHours() - TimeUnit.DAYS.toHours(days)
        // These are the minutes left after whole hours, so 26h 5m 30s gives 5, and the 30 seconds
        // are dropped.
        val minutes = duration.toMinutes() - TimeUnit.HOURS.toMinutes(duration.toHours())

        return listOfNotNull(
            formatPlural(days.toInt(), RawIds.days),
            formatPlural(hours.toInt(), RawIds.hours),
            formatPlural(minutes.toInt(), RawIds.minutes),
        ).run {
            // Seconds appear only when days, hours and minutes are all zero, e.g. 45s gives "45 "
            // plus the plural text.
            if (isNotEmpty()) joinToString(", ")
            else "${duration.seconds} ${resourceProvider.getPluralString(RawIds.seconds, duration.seconds.toInt())}"
        }
    }
}
