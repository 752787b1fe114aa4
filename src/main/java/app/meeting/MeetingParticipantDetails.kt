/*
 * Holds a meeting's converted participants and picks out the ones other than the current user.
 */
package app.meeting

data class MeetingParticipantDetails(
    val organizer: Participant?,
    val allParticipants: List<Participant>,
    val userParticipant: Participant?
) {

    /**
     * Matching is by id; with no userParticipant nothing is excluded, since participant ids are
     * never null.
     */
    fun getOtherParticipants(): List<Participant> =
        allParticipants.filter { it.id != userParticipant?.id }

    /**
     * Same rule as above, but returns only the first match.
     */
    val firstOtherParticipant: Participant?
        get() = allParticipants.find { it.id != userParticipant?.id }
}
