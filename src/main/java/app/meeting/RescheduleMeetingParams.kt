/*
 * Arguments for rescheduling a meeting: the meeting, slot and place ids, plus optional description
 * and message text.
 */
package app.meeting

data class RescheduleMeetingParams(
        val meetingId: String,
        val slotId: String,
        val placeId: String,
        val description: String?,
        val message: String?
)
