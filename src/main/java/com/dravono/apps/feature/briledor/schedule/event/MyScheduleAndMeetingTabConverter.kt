/*
 * Builds the event's tabs: the schedule tab always first, then the meeting tab only when the event
 * has meetings.
 */
package com.dravono.apps.feature.briledor.schedule.event

import javax.inject.Inject
import tabs.ScheduleTab

class MyScheduleAndMeetingTabConverter @Inject constructor() {
    fun buildTabs(eventHasMeetingRules: Boolean): List<ScheduleTab> {
        return buildList {
            add(ScheduleTab.MyScheduleTab)
            if (eventHasMeetingRules) add(ScheduleTab.MyMeetingTab)
        }
    }
}
