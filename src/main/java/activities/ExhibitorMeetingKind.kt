package activities

/** What happened to a meeting booked with an exhibitor's team member. */
enum class ExhibitorMeetingKind {
    SENT_ACCEPTED,
    TO_ME,
    REMINDER_BEFORE,
    INVITATION_REMINDER_BEFORE_EXPIRATION,
}

/** What happened to a meeting asked of an exhibitor that no team member has taken yet. */
enum class UnassignedMeetingKind {
    CANCELED_BY_EXHIBITOR,
    CANCELED_BY_ME,
    REQUEST_RECEIVED,
    SENT_ACCEPTED,
    SENT_DECLINED,
    REMINDER_BEFORE,
    CONFIRMED_BY_EVENT_ORGANIZER,
    INVITATION_REMINDER_BEFORE_EXPIRATION,
}
