package com.dravono.apps.feature.briledor.schedule.event

import tabs.ScheduleTab

class MyScheduleAndMeetingTabConverter {
    /**
     * The schedule tab always comes first; the meeting tab follows only when the event has meeting
     * rules.
     */
    fun buildTabs(eventHasMeetingRules: Boolean): List<ScheduleTab> {
        return buildList {
            add(ScheduleTab.MyScheduleTab)
            if (eventHasMeetingRules) add(ScheduleTab.MyMeetingTab)
        }
    }
}
