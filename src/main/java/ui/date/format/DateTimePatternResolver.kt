package ui.date.format

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Locale

internal object DateTimePatternResolver {

    // "T" in a skeleton stands for the time, resolved to the user's 12/24 hour preference
    private fun buildPattern(context: Context, skeleton: String): String {
        // The replacement is case-sensitive, so only an uppercase "T" is replaced. A "k" skeleton
        // requests 24-hour time and "K" requests 12-hour time.
        val finalSkeleton = skeleton.replace(
            "T",
            if (DateFormat.is24HourFormat(context)) "k:mm" else "K:mm",
            false
        )
        // This reads the default locale at build time. Cached formatters keep the locale they were
        // built with.
        return DateFormat.getBestDateTimePattern(Locale.getDefault(), finalSkeleton)
    }

    fun createFormatter(context: Context, skeleton: String): DateTimeFormatter =
        DateTimeFormatter.ofPattern(buildPattern(context, skeleton))

    /**
     * Returns a format that contains only a time value based on the Locale and 12/24 format
     * preference of the user, for the given [context]
     */
    fun getTimeFormat(context: Context): SimpleDateFormat {
        // This throws ClassCastException if the platform returns a DateFormat other than
        // SimpleDateFormat.
        return DateFormat.getTimeFormat(context) as SimpleDateFormat
    }
}
