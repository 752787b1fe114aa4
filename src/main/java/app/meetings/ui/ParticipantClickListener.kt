/*
 * Callback contract for reacting to a tap on one exhibitor participant.
 */
package app.meetings.ui

import com.dravono.apps.feature.meetings.ExhibitorParticipant

interface ParticipantClickListener {
    fun onParticipantClicked(participant: ExhibitorParticipant)
}
