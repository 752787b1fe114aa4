/*
 * Builds the meeting list section for one person at an event. Each future meeting is converted
 * into a ParticipantBookedMeeting by the facade, using the event id and person id. The converted
 * items, the summary title, the total count and an open-slot flag then go to the summary mapper.
 * The suspend conversions run one after another, in list order.
 */
package com.dravono.apps.feature.people.person

import javax.inject.Inject

import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingListSection
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingRequestSummaryMapper
import com.dravono.apps.core.ui.adapter.vh.meeting.ParticipantBookedMeeting
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.BookedMeetingFacade
import agenda.FutureMeeting

class MeetingListSectionGenerator @Inject constructor(
    private val userProfileBookedMeetingConverter: BookedMeetingFacade,
    private val upcomingMeetingListSectionGenerator: MeetingRequestSummaryMapper
) {

    /**
     * Takes only the variant that carries meetings; an empty futureMeetings list still yields a
     * section, built from no items.
     */
    suspend fun generate(
        eventPersonId: String,
        userMeetingData: UserMeetingData.UserMeetingDataWithMeetings
    ): MeetingListSection {
        val eventId = userMeetingData.eventId
        val meetingItems = getMeetingItems(eventId, eventPersonId, userMeetingData.futureMeetings)
        val userMeetingRequestTitle = userMeetingData.summaryTitle
        // Only whether open slots exist is passed on, not how many there are.
        val hasPendingMeetings = userMeetingData.meetingSlots.isNotEmpty()
        // totalCount becomes the mapper's limit argument, independent of how many items were
        // converted.
        val limit = userMeetingData.totalCount
        return upcomingMeetingListSectionGenerator.buildSummary(
            meetingItems,
            userMeetingRequestTitle,
            limit,
            hasPendingMeetings
        )
    }

    private suspend fun getMeetingItems(
        eventId: String,
        eventPersonId: String,
        futureMeetings: List<FutureMeeting>
    ): List<ParticipantBookedMeeting> {
        // Presized to the meeting count and keeping input order, so the items match futureMeetings
        // one to one.
        return futureMeetings.mapTo(ArrayList(futureMeetings.size)) { meeting ->
            userProfileBookedMeetingConverter.createBookedMeeting(
                eventId,
                meeting,
                eventPersonId
            )
        }
    }
}
