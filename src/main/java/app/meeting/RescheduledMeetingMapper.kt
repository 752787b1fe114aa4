/*
 * Converts a RescheduledMeeting API fragment into RescheduledMeetingData and hands the conversion
 * of the place to the injected MeetingPlaceConverter.
 */
package app.meeting

import com.dravono.apps.android.coreapi.fragment.RescheduledMeeting
import meetings.MeetingPlaceConverter

class RescheduledMeetingMapper(private val meetingPlaceConverter: MeetingPlaceConverter) {

    /**
     * A null input yields null. Otherwise the nested event is reduced to its id, and the inner
     * meetingPlace fragment is given to the converter.
     */
    fun convert(rescheduledFrom: RescheduledMeeting?): RescheduledMeetingData? {
        return rescheduledFrom?.let {
            RescheduledMeetingData(
                id = rescheduledFrom.id,
                eventId = rescheduledFrom.event.id,
                startDate = rescheduledFrom.beginsAt,
                endDate = rescheduledFrom.endsAt,
                meetingPlace = meetingPlaceConverter.convert(rescheduledFrom.meetingPlace.meetingPlace)
            )
        }
    }
}
