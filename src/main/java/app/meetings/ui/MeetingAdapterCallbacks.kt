/*
 * Groups the listeners that MeetingAdapter hands to its row delegates, so one object wires up all
 * row interactions.
 */
package app.meetings.ui

data class MeetingAdapterCallbacks(
    val meetingHeaderCallbacks: MeetingRateCallbacks,

    val exhibitorParticipantCallbacks: ParticipantClickListener,
    val userParticipantCallbacks: ParticipantActionListener,

    val meetingDescriptionCallbacks: MeetingDescriptionCallbacks
)
