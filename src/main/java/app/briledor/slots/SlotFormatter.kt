/*
 * Turns a MeetingSlot into a SlotUiModel, with the start shown as a time in the given zone and the
 * length formatted from start to end.
 */
package app.briledor.slots

import javax.inject.Inject

import com.dravono.apps.core.ui.utils.DurationFormatter
import meetings.MeetingSlot
import ui.date.format.CachedDateFormatter
import ui.date.format.DateFormatStyle
import java.time.Duration
import java.time.ZoneId

class SlotFormatter @Inject constructor(
    private val dateFormatter: CachedDateFormatter,
    private val durationFormatter: DurationFormatter,
) {

    fun formatSlot(slot: MeetingSlot, currentTimezone: ZoneId): SlotUiModel {
        val displayTime = slot.start.withZoneSameInstant(currentTimezone)
        val timeText = dateFormatter.formatWithStyle(displayTime, DateFormatStyle.TIME_ONLY)
        // Uses the original instants, so the zone change above leaves the length the same; an end
        // before the start gives a negative Duration.
        val duration = Duration.between(slot.start, slot.end)
        return SlotUiModel(
            id = slot.id,
            time = timeText,
            duration = durationFormatter.formatDuration(duration),
        )
    }
}
