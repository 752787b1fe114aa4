/*
 * Builds the header data for an event: its title, its start date in a short-year style from a
 * per-event adjusting formatter, and a mode chosen from the community counts.
 */
package com.dravono.apps.android.ui.main.menu

import app.event.EventWithCommunityData
import ui.date.format.AdjustingDateFormatterFactory
import ui.date.format.DateFormatStyle

class SideMenuHeaderMapper(
    private val adjustingDateFormatterFactory: AdjustingDateFormatterFactory
) {
    fun toHeaderData(event: EventWithCommunityData): SideMenuHeaderData {
        val adjustingDateFormatter = adjustingDateFormatterFactory
            .forEvent(event.eventData.id)

        return SideMenuHeaderData(
            eventName = event.eventData.title,
            dateText = adjustingDateFormatter.formatWithStyle(
                event.eventData.startDate,
                DateFormatStyle.DATE_SHORT_YEAR
            ),
            mode = resolveHeaderMode(event)
        )
    }

    /**
     * The checks run in order, so eventsCount over 1 wins. For example, eventsCount 3 gives
     * SeeAllEvents. Counts of 1, 0 and 2 give GoToCommunity. Counts of 1, 0 and 1 give Hidden.
     */
    private fun resolveHeaderMode(event: EventWithCommunityData): SideMenuAction = when {
        event.communityData.eventsCount > 1 -> SideMenuAction.Visible.SeeAllEvents

        event.communityData.otherItemsCount > 0 ||
            event.numberOfAllCommunities > 1 -> SideMenuAction.Visible.GoToCommunity

        else -> SideMenuAction.Hidden
    }
}
