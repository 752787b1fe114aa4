/*
 * Renders playback position and total length as one "current / total" string, formatting both with
 * the same TimeFormatter. For example, 65 and 3725 give "01:05 / 1:02:05".
 */
package app.time

class VideoProgressFormatter(
    private val timeFormatter : TimeFormatter = TimeFormatter()
) {
    fun format(
        currentTimeProgressInSeconds: Long,
        durationInSeconds: Long
    ): String {
        val currentTimeProgress = timeFormatter.formatTime(currentTimeProgressInSeconds)
        val fullDuration = timeFormatter.formatTime(durationInSeconds)

        return "$currentTimeProgress / $fullDuration"
    }
}
