/*
 * Closed set of participant displays for a meeting card: none, a single exhibitor, a single
 * person, or several, where the last holds nullable photo URLs and the names shown.
 */
package com.dravono.apps.core.ui.model.meetings

import app.event.PersonData
import app.exhibitor.ExhibitorData

sealed class MeetingParticipantsState {
    object NoParticipants : MeetingParticipantsState()

    data class SingleExhibitor(
        val exhibitorData: ExhibitorData
    ) : MeetingParticipantsState()

    data class SingleUser(
        val personData: PersonData
    ) : MeetingParticipantsState()

    data class MultipleParticipants(
        val photoUrls: List<String?>,
        val names: ParticipantNames
    ) : MeetingParticipantsState()
}
