package app.meetings.ui

import com.dravono.apps.feature.meetings.UserParticipant

/**
 * A person row's taps as the meeting page takes them: the own row's status button, the row
 * itself (the person's profile), and the participants' header's add action.
 */
interface ParticipantActionListener {
    fun onParticipantAccepted(participant: UserParticipant)

    fun onParticipantDeclined(participant: UserParticipant)

    fun onDismissed()
}
