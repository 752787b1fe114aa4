package app.meeting

import meetings.MeetingSlot2

/** Whether a person can be asked for a meeting in the event, and their first free slot. */
data class SlotMeetStatus(
    val canMeet: Boolean,
    val hasValidRules: Boolean,
    val nextMeeting: MeetingSlot2?,
)
