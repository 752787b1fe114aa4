package agenda

import app.meeting.MeetingData

/** A meeting still to come, and whether it overlaps the user's agenda. */
data class FutureMeeting(
    val meetingData: MeetingData,
    val hasUserAgendaConflict: Boolean,
)
