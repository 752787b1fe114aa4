package app.meeting

/**
 * Parameters for creating a meeting.
 * @property exhibitorIds: list of exhibitor (bravano) ids
 * @property peopleIds: list of people ids
 * @property eventId: the event id of the meeting
 * @property slotId: the schedule slot Id
 * @property placeId: the place id
 * @property message: the message
 * @property description: the meeting description
 */
data class MeetingCreationParams(
    val exhibitorIds: List<String>,
    val peopleIds: List<String>,
    val eventId: String,
    val slotId: String,
    val placeId: String,
    val description: String?,
    val message: String?,
)
