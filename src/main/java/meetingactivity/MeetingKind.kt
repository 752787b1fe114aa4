package meetingactivity

/** What happened to a meeting, as a meeting activity of the notifications feed tells it. */
enum class MeetingKind {
    MEETING_RECEIVED_ACCEPTED,
    MEETING_RECEIVED_DECLINED,
    MEETING_SENT_ACCEPTED,
    MEETING_SENT_DECLINED,
    MEETING_CANCELED_BY_OTHER,
    MEETING_CANCELED_BY_ME,
    MEETING_REMINDER_BEFORE,
    MEETING_CONFIRMED_BY_EVENT_ORGANIZER,
    MEETING_CANCELED_BY_EVENT_ORGANIZER,
    MEETING_INVITATION_REMINDER_BEFORE_EXPIRATION,
}

// The meeting converter reads the feed's meeting activity under this name.
typealias MeetingActivity = activities.MeetingActivityItem
