package mm

/**
 * A session's page: its part in the event or community (times, bookmark, round table, the lists
 * around it) and what the planning itself offers (its details, video and views).
 */
sealed class SessionContentState {
    abstract val session: EventSessionDetails
    abstract val media: SessionVideoInfo

    data class Event(override val session: EventSessionData, override val media: SessionVideoInfo) : SessionContentState()

    data class Community(override val session: CommunitySessionDetails, override val media: SessionVideoInfo) : SessionContentState()
}
