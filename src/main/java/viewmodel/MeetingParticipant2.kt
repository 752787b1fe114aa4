package viewmodel

/** The filter host's name for the search and filter state it shares with its pages. */
typealias MeetingParticipant2 = shared.MeetingParticipant2
