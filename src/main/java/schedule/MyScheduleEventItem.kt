package schedule

/** The user's agenda in an event: its sessions and meetings, in the server's order. */
data class MyScheduleEventItem(
    val elements: List<ScheduleElement>,
)
