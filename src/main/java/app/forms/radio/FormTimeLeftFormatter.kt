/*
 * Builds the details line for a form: its response count, followed by a closed label or the time
 * remaining when the form has an end time, measured against the caller's now.
 */
package app.forms.radio

import android.content.Context
import app.chat.core.FormPlurals
import app.chat.core.FormStrings
import forms.FormResultItem
import java.time.Duration
import java.time.ZonedDateTime

class FormTimeLeftFormatter {

    internal fun format(context: Context, item: FormResultItem, now: ZonedDateTime): String {
        val endTime = item.endTime

        val timeText = StringBuilder()

        timeText.append(context.getString(FormStrings.formResponseCount, item.responseCount.toString()))

        if (endTime != null) {
            // The separator is added only when an end time follows, so forms without one show just
            // the count.
            timeText.append(" · ")

            timeText.append(
                if (endTime.isBefore(now)) {
                    context.getString(FormStrings.formClosed)
                } else {
                    formatDuration(context, now, endTime)
                },
            )
        }

        return timeText.toString()
    }

    private fun formatDuration(context: Context, currentTime: ZonedDateTime, formEndTime: ZonedDateTime): String {
        val diff = Duration.between(currentTime, formEndTime)

        val hours = diff.toHours().toInt()
        val minutes = diff.toMinutes().toInt()

        // Hours are used once at least one whole hour remains: 90 minutes gives toHours 1 and the
        // hours plural with 1, while 59 minutes gives 0 hours and the minutes plural with 59.
        return if (diff.toHours() > 0L) {
            context.resources.getQuantityString(FormPlurals.formHoursLeft, hours, hours)
        } else {
            context.resources.getQuantityString(FormPlurals.formMinutesLeft, minutes, minutes)
        }
    }
}
