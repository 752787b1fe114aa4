/*
 * Builds the adapter's list from timed items. It drops finished items unless past items are
 * enabled, puts an optional PastMeetingToggle first, and then lets the day-header generator group
 * the rest.
 */
package com.dravono.apps.feature.briledor.schedule

import com.dravono.apps.core.common.DateProvider
import scheduling.DayHeadersSeparatedListGenerator
import scheduling.PastMeetingToggleResolver

internal class ScheduleListBuilder(
    private val dateProvider: DateProvider,
    private val pastMeetingToggleResolver: PastMeetingToggleResolver,
    private val dayHeadersSeparatedListGenerator: DayHeadersSeparatedListGenerator
) {
    /**
     * Build a list with date header items without past meeting toggle.
     */
    fun buildDayHeaders(items: List<TimedScheduleItem>): List<ScheduleItem> {
        return dayHeadersSeparatedListGenerator.generate(items)
    }

    fun buildScheduleItems(
        items: List<TimedScheduleItem>,
        enablePastItems: Boolean
    ): List<ScheduleItem> {
        val now = dateProvider.now()
        // An item whose end is exactly now counts as past and is dropped.
        val filteredItems = items.filter { enablePastItems || it.end.isAfter(now) }

        val scheduleItems = mutableListOf<ScheduleItem>()

        // The toggle and its meeting flag are decided from the unfiltered list, so hiding past
        // items does not change what they are computed from.
        if (pastMeetingToggleResolver.shouldShow(items)) {
            val hasAtLeastOneMeetingSchedule =
                items.any { it is MeetingWithConflictStatusWrapper }
            scheduleItems += PastMeetingToggle(enablePastItems, hasAtLeastOneMeetingSchedule)
        }

        scheduleItems.addAll(dayHeadersSeparatedListGenerator.generate(filteredItems))

        return scheduleItems.toList()
    }
}
