/*
 * Models a meeting participant as either an exhibitor or a person; both share a status, an id and
 * an optional invitation expiry. Each subclass redeclares the shared values as data-class
 * properties, so equality and copies include them, and each computes its display name once when it
 * is built.
 */
package app.meeting

import app.event.PersonData
import app.exhibitor.ExhibitorData
import java.time.ZonedDateTime

sealed class Participant(
    open val status: ParticipantStatus,
    open val id: String,
    open val invitationExpirationDateTime: ZonedDateTime?
) {

    abstract val displayName: String

    data class ExhibitorParticipant(
        val exhibitorData: ExhibitorData,
        override val status: ParticipantStatus,
        override val id: String,
        override val invitationExpirationDateTime: ZonedDateTime?
    ) : Participant(status, id, invitationExpirationDateTime) {

        /**
         * Taken from the exhibitor data when the object is created, so a later copy with different
         * exhibitorData also recomputes it.
         */
        override val displayName: String = exhibitorData.displayName
    }

    data class PersonParticipant(
        val personData: PersonData,
        override val status: ParticipantStatus,
        override val id: String,
        override val invitationExpirationDateTime: ZonedDateTime?
    ) : Participant(status, id, invitationExpirationDateTime) {

        /**
         * First and last name joined by one space, for example "Ana Lee".
         */
        override val displayName: String = "${personData.firstName} ${personData.lastName}"
    }
}
