package com.dravono.apps.feature.briledor.meet.meeting

import ui.date.format.CachedDateFormatter
import ui.date.format.DateFormatStyle
import java.time.LocalDate

/**
 * This class is responsible for grouping all list items which should fill the adapter
 * data set of the RecycleView for the meetings page. Each non-empty day is preceded by a
 * [Header], and empty slots are left out unless they should be displayed.
 */
class MeetingItemGrouper(private val simpleDateFormatter: CachedDateFormatter) {
    fun groupItemsByDay(itemsByDay: Map<LocalDate?, List<ListItem>>, isDisplayEmptySlots: Boolean): List<ListItem> {
        // With empty slots hidden, every MeetingSlot is dropped. A day holding only slots is left
        // with an empty list.
        val filteredItems = itemsByDay.mapValues { (_, items) ->
            items.filter { item ->
                if (!isDisplayEmptySlots) item !is MeetingSlot else true
            }
        }
        return addDayHeaders(filteredItems)
    }

    private fun addDayHeaders(itemsByDay: Map<LocalDate?, List<ListItem>>): List<ListItem> =
        itemsByDay.flatMap { (day, items) ->
            mutableListOf<ListItem>().apply {
                // A day whose list is empty after filtering gets no header, so it vanishes from
                // the page.
                day?.takeIf { items.isNotEmpty() }?.let { nonNullDay ->
                    add(createDayHeader(nonNullDay, items.filterIsInstance<MeetingSlot>()))
                }
                addAll(items)
            }.toList()
        }

    private fun createDayHeader(day: LocalDate, emptySlots: List<MeetingSlot>) = Header(
        simpleDateFormatter.formatWithStyle(day, DateFormatStyle.DATE_SHORT),
        day,
        emptySlotsVisibility(emptySlots)
    )

    /**
     * No slots gives HIDE. One or more available slots offers to make all unavailable. Only when
     * every slot is unavailable does it offer to make all available. When slots are filtered out,
     * this is always HIDE.
     */
    private fun emptySlotsVisibility(emptySlots: List<MeetingSlot>): DayToggleState = when {
        emptySlots.isEmpty() -> DayToggleState.HIDE
        emptySlots.any { it.isAvailable } -> DayToggleState.MAKE_ALL_UNAVAILABLE
        else -> DayToggleState.MAKE_ALL_AVAILABLE
    }
}
