package com.dravono.apps.feature.people.person

import agenda.FutureMeeting
import com.dravono.apps.feature.briledor.meet.MeetingCard
import meetings.MeetingSlot2

/**
 * The viewer's meetings with a person at an event: nothing to show, the meetings still to come, or
 * (with none booked) a card of the slots in which they can meet.
 */
sealed class UserMeetingData {
    data object Empty : UserMeetingData()

    data class UserMeetingDataWithMeetings(
        val eventId: String,
        val eventPersonId: String,
        val futureMeetings: List<FutureMeeting>,
        val meetingSlots: List<MeetingSlot2>,
        val totalCount: Int,
        val summaryTitle: String,
    ) : UserMeetingData()

    data class UserMeetingDataWithCard(
        val eventId: String,
        val eventPersonId: String,
        val slots: List<MeetingSlot2>,
        val card: MeetingCard,
    ) : UserMeetingData()
}
