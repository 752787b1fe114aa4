/*
 * Defines the two schedule tabs as TabItem singletons with fixed toString names.
 */
package tabs

sealed class ScheduleTab : TabItem() {
    data object MyScheduleTab : ScheduleTab() {
        override fun toString(): String = "MySchedule"
    }

    data object MyMeetingTab : ScheduleTab() {
        override fun toString(): String = "MyMeeting"
    }
}
