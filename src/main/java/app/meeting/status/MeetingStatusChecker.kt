/*
 * Decides whether a meeting counts as confirmed and already started. Three conditions must all
 * hold: the meeting status is CONFIRMED or PAST, the user's own participation is CONFIRMED, and
 * the start date is before the current time from the injected date provider.
 */
package app.meeting.status

import javax.inject.Inject

import app.meeting.MeetingData
import app.meeting.MeetingStatus
import app.meeting.ParticipantStatus
import com.dravono.apps.core.common.DateProvider

class MeetingStatusChecker @Inject constructor(private val dateProvider: DateProvider) {

    private fun isConfirmedOrPast(meetingStatus: MeetingStatus?) =
        meetingStatus == MeetingStatus.CONFIRMED || meetingStatus == MeetingStatus.PAST

    /**
     * A missing user participant makes the result false, because null never equals CONFIRMED.
     */
    fun isConfirmedAndPast(meetingData: MeetingData) =
        isConfirmedOrPast(meetingData.meetingStatus) &&
            meetingData
                .userParticipant
                ?.status == ParticipantStatus.CONFIRMED &&
            meetingData.startDate.isBefore(dateProvider.now())

}
