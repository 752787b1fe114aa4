/*
 * Turns a list of open meeting slots and a name into a card that shows at most three slots under
 * date headers, with a flag set when more slots exist. create trims the list and sets the flag.
 * groupByDate then converts each slot's start to the given zone, groups the slots by local date
 * and flattens each header and its slots into one list.
 */
package com.dravono.apps.feature.briledor.meet

import javax.inject.Inject

import com.dravono.apps.core.common.nullIfEmptyCollection
import ui.date.format.CachedDateFormatter
import ui.date.format.DateFormatStyle
import java.time.ZoneId
import meetings.MeetingSlot
import app.briledor.slots.SlotFormatter

class OpenMeetingsUiMapper @Inject constructor(
    private val dateFormatter: CachedDateFormatter,
    private val slotUiConverter: SlotFormatter,
) {

    /**
     * Example: slots on Mon 10:00, Tue 09:00 and Mon 15:00 give Header Mon, Mon 10:00, Mon 15:00,
     * Header Tue, Tue 09:00, because groupBy keeps the order in which keys first appear and merges
     * same-day slots that are not adjacent.
     */
    private fun groupByDate(openMeetings: List<MeetingSlot>, currentTimeZoneId: ZoneId): List<SlotsListItem> {
        return openMeetings
            .groupBy { it.start.withZoneSameInstant(currentTimeZoneId).toLocalDate() }
            .map { group ->
                buildList {
                    add(SlotsListItem.HeaderItem(dateFormatter.formatWithStyle(group.key, DateFormatStyle.DATE_FULL)))
                    addAll(
                        group.value.map { slot ->
                            SlotsListItem.SlotItem(
                                model = slotUiConverter.formatSlot(slot, currentTimeZoneId),
                            )
                        },
                    )
                }
            }
            .flatten()
    }

    fun create(
        name: String,
        openMeetings: List<MeetingSlot>,
        currentTimeZoneId: ZoneId,
    ): MeetingCard? {
        val nonEmptyMeetings = openMeetings.nullIfEmptyCollection() ?: return null
        val isTooLong = nonEmptyMeetings.size > 3
        return MeetingCard(
            name = name,
            items = groupByDate(
                openMeetings = nonEmptyMeetings.take(3),
                currentTimeZoneId = currentTimeZoneId,
            ),
            seeMoreSlots = isTooLong,
        )
    }
}
