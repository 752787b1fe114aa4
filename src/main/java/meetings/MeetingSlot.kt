package meetings

/** A free meeting slot that a page offers to book: the same slot as MeetingSlot2. */
typealias MeetingSlot = MeetingSlot2
