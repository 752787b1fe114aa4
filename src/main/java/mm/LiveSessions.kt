package mm

import app.event.Advertisement
import session.Session

/** The sessions of an agenda that are on from a given time, with the agenda's advertisements. */
data class LiveSessions(
    val sessions: List<Session>,
    val advertisements: List<Advertisement>,
)
