package schedule

import session.SessionDetailsWithConflictStatus

/** A session of the user's schedule, with whether it overlaps another part of their agenda. */
data class MyScheduleCommunityItem(
    val sessionDetailsWithConflictStatus: SessionDetailsWithConflictStatus,
) : ScheduleElement()
