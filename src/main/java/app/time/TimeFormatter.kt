/*
 * Formats a count of seconds as a clock string: mm:ss under one hour and h:mm:ss otherwise, using
 * the default locale.
 */
package app.time

import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class TimeFormatter() {

    fun formatTime(timeInSeconds: Long): String {
        val timeInMillis = timeInSeconds.toDuration(DurationUnit.SECONDS)
        val hours = timeInMillis.inWholeHours
        // Minutes and seconds are remainders after whole hours and minutes. For 3725 s this gives
        // 1 hour, 62−60=2 minutes and 3725−3720=5 seconds, printed as 1:02:05.
        val minutes = (timeInMillis.inWholeMinutes - TimeUnit.HOURS.toMinutes(hours))
        val seconds = (timeInMillis.inWholeSeconds -
                TimeUnit.MINUTES.toSeconds(timeInMillis.inWholeMinutes))


        return if (hours == 0L) {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
        }
    }

    private companion object
}
