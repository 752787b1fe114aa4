/*
 * Maps the API's meeting fragment into the app's MeetingData by sending each part of the fragment
 * to its own injected converter and copying plain fields as they are. Participant conversion is
 * used three times: for the full participant list, for the user's own entry and for the organizer,
 * each time with the meeting's event id. The organizer is looked up inside the participant list
 * rather than converted from the fragment's organizer field.
 */
package app.meeting

import com.dravono.apps.android.coreapi.fragment.Meeting
import eventview.MapEventDataConverter
import meetings.MeetingPlaceConverter

class MeetingDataMapper(
    private val participantConverter: MeetingParticipantConverter,
    private val roundtableDataConverter: RoundtableDataMapper,
    private val meetingStatusConverter: MeetingStatusConverter,
    private val mapEventDataConverter: MapEventDataConverter,
    private val explanationsApiModelConverter: ExplanationMapper,
    private val meetingPlaceConverter: MeetingPlaceConverter,
    private val rescheduledMeetingDataConverter: RescheduledMeetingMapper
) {

    fun convertMeeting(meetingDetails: Meeting): MeetingData {
        // Views without maps data are dropped here, and only the first remaining one is converted
        // below; an event with no maps view gives a null mapEventView.
        val eventMapsViews = meetingDetails.event.contents.views
            .mapNotNull { it.mapsEventView }

        return MeetingData(
            id = meetingDetails.id,
            eventId = meetingDetails.event.id,
            description = meetingDetails.description,
            startDate = meetingDetails.beginsAt,
            endDate = meetingDetails.endsAt,
            meetingStatus = meetingStatusConverter.convert(meetingDetails.status),
            mapEventView = eventMapsViews.firstOrNull()?.let {
                mapEventDataConverter.toMapEventViewDomainData(it)
            },
            meetingPlace = meetingPlaceConverter.convert(meetingDetails.meetingPlace.meetingPlace),
            meetingOrganizer = getOrganizerParticipant(meetingDetails),
            meetingParticipants = meetingDetails.participants?.mapNotNull {
                participantConverter.convert(it.meetingParticipant, meetingDetails.event.id)
            } ?: emptyList(),
            roundtable = meetingDetails.roundtable?.roundtableComponent?.let {
                roundtableDataConverter.convert(it)
            },
            userParticipant = meetingDetails.userParticipant?.let {
                participantConverter.convert(it.meetingParticipant, meetingDetails.event.id)
            },
            userRating = meetingDetails.userRating,
            discussionChannelId = meetingDetails.discussionChannelId,
            explanation = explanationsApiModelConverter.toExplanation(meetingDetails.explanations),
            canReschedule = meetingDetails.canReschedule,
            rescheduledFrom = rescheduledMeetingDataConverter.convert(meetingDetails.rescheduledFrom?.rescheduledMeeting),
            rescheduledInto = rescheduledMeetingDataConverter.convert(meetingDetails.rescheduledInto?.rescheduledMeeting)
        )
    }

    /**
     * Searches the participant list for the entry whose id matches the fragment's organizer. If
     * the organizer is absent, the match is against null, which no participant's id can equal, so
     * the result is null.
     */
    private fun getOrganizerParticipant(meetingDetails: Meeting): Participant? {
        return meetingDetails.participants
            ?.find {
                it.meetingParticipant.id == meetingDetails.organizer?.meetingParticipant?.id
            }?.let {
                participantConverter.convert(it.meetingParticipant, meetingDetails.event.id)
            }
    }
}
