package lists

/** The list pages' name for the host's search and filter state. */
typealias ListCommunicator = shared.MeetingParticipant2
