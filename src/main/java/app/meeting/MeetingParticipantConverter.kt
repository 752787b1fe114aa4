/*
 * Turns one API meeting participant into a person or exhibitor Participant, with the status and
 * invitation expiry taken from the participant itself.
 */
package app.meeting

import app.event.ExhibitorDataConverter
import app.event.PersonDataConverter
import com.dravono.apps.android.coreapi.fragment.MeetingParticipant

class MeetingParticipantConverter(
    private val exhibitorDataConverter: ExhibitorDataConverter,
    private val personDataConverter: PersonDataConverter,
    private val statusConverter: ParticipantStatusConverter
) {

    fun convert(participant: MeetingParticipant, eventId: String): Participant? {
        // A person wins: the exhibitor branch is reached only when person is null, and a
        // participant with neither becomes null, which callers drop or keep as null.
        return participant.person?.let {
            Participant.PersonParticipant(
                personDataConverter.toPersonData(it.basicEventPersonInfo, eventId),
                statusConverter.convert(participant.status),
                participant.id,
                participant.invitationExpiresAt
            )
        } ?: participant.exhibitor?.let {
            Participant.ExhibitorParticipant(
                exhibitorDataConverter.toExhibitorData(it.basicExhibitorInfo, eventId),
                statusConverter.convert(participant.status),
                participant.id,
                participant.invitationExpiresAt
            )
        }
    }
}
