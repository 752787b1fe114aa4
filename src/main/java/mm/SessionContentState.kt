package mm

import session.Session

/** A session's page: the session in its event or community, and what its video part shows. */
sealed class SessionContentState {
    abstract val session: Session
    abstract val videoInfo: SessionVideoInfo

    data class Event(override val session: Session, override val videoInfo: SessionVideoInfo) : SessionContentState()

    data class Community(override val session: Session, override val videoInfo: SessionVideoInfo) : SessionContentState()
}
