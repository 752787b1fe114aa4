/*
 * Wraps either a Session or a MeetingData so both kinds can sit in one agenda list.
 */
package app.meeting

import session.Session

sealed class AgendaItem {
    data class SessionItem(val session: Session) : AgendaItem()
    data class MeetingItem(val meeting: MeetingData) : AgendaItem()
}
