package com.dravono.apps.feature.meetings.upcomingmeetings

import android.os.Parcelable
import com.dravono.apps.core.ui.adapter.vh.meeting.ParticipantBookedMeeting
import kotlinx.parcelize.Parcelize

/** The upcoming meetings screen: loading, then the meetings, none, or nothing yet (Idle). */
data class UpcomingMeetingsUiState(
    val isLoading: Boolean = false,
    val meetings: UpcomingMeetingComponent = UpcomingMeetingComponent.Idle,
)

sealed class UpcomingMeetingComponent {
    object Idle : UpcomingMeetingComponent()

    object Empty : UpcomingMeetingComponent()

    data class MeetingsList(val items: List<ParticipantBookedMeeting>) : UpcomingMeetingComponent()
}

sealed class UpcomingMeetingEvents {
    /** The time-conflict sheet of a meeting, with the answer buttons when [isActionable]. */
    data class MeetingAction(val isActionable: Boolean, val meetingId: String, val eventId: String) : UpcomingMeetingEvents()

    data class MeetingDetails(val meetingId: String, val eventId: String) : UpcomingMeetingEvents()

    data class ShowError(val errorMessage: String) : UpcomingMeetingEvents()
}

/** Whose upcoming meetings the screen lists: an exhibitor's, or a person's in an event. */
sealed class UpcomingMeetingActivityContext : Parcelable {
    abstract val eventId: String

    @Parcelize
    data class Exhibitor(override val eventId: String, val exhibitorId: String) : UpcomingMeetingActivityContext()

    @Parcelize
    data class User(
        override val eventId: String,
        val userId: String,
        val eventPersonId: String,
    ) : UpcomingMeetingActivityContext()
}

/** The user's participant in a meeting and the card to update with their answer. */
data class PendingMeetingAction(val participantId: String, val meeting: ParticipantBookedMeeting)
