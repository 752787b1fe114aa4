/*
 * Builds two meeting sections for an event exhibitor: a summary of booked meetings and a card of
 * open time slots. The booked path converts each pending meeting and its agenda conflict flag
 * through the suspending facade. It then gives the summary mapper the converted list, the
 * exhibitor name, the total request count and whether any slots exist. The open path depends on a
 * flag from the caller; when that flag is false, no open section is built.
 */
package com.dravono.apps.feature.bravano.details.sections

import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingRequestSummaryMapper
import com.dravono.apps.core.ui.adapter.vh.meeting.ParticipantBookedMeeting
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.BookedMeetingFacade
import com.dravono.apps.feature.bravano.details.model.MeetingsSection
import com.dravono.apps.feature.bravano.details.model.MeetingSection
import com.dravono.apps.feature.briledor.meet.OpenMeetingsUiMapper
import app.exhibitor.Exhibitor
import app.meeting.MeetingDataWithAgendaConflictStatus
import java.time.ZoneId

class MeetingGenerator(
    private val meetingConverter: BookedMeetingFacade,
    private val meetingCardGenerator: OpenMeetingsUiMapper,
    private val upcomingMeetingListSectionGenerator: MeetingRequestSummaryMapper,
) {
    /**
     * An empty meeting list returns null before any conversion happens; the function suspends only
     * because the per-meeting conversion suspends.
     */
    suspend fun generateBookedMeetingListSectionWrapper(exhibitor: Exhibitor.EventExhibitor): MeetingsSection? {
        if (exhibitor.meetings.isEmpty()) {
            return null
        }
        val meetings = generateBookedMeetings(
            eventId = exhibitor.eventId,
            pendingMeetings = exhibitor.meetings,
            exhibitorId = exhibitor.basic.id,
        )
        // The request count is taken from totalMeetings, so it can differ from the number of
        // converted meetings in the list.
        return MeetingsSection(
            data = upcomingMeetingListSectionGenerator.buildSummary(
                items = meetings,
                userName = exhibitor.basic.name,
                individualMeetingRequestCount = exhibitor.totalMeetings,
                isOpenSlotsAvailable = exhibitor.timeSlots.isNotEmpty(),
            ),
        )
    }

    private suspend fun generateBookedMeetings(
        eventId: String,
        pendingMeetings: List<MeetingDataWithAgendaConflictStatus>,
        exhibitorId: String,
    ): List<ParticipantBookedMeeting> {
        // map runs the conversions one after another inside this coroutine, so the output keeps
        // the input order.
        return pendingMeetings.map {
            meetingConverter.createMeeting(
                eventId = eventId,
                meetingData = it.meetingData,
                hasUserAgendaConflict = it.hasUserAgendaConflicts,
                exhibitorId = exhibitorId,
            )
        }
    }

    fun createOpenMeetingsSection(
        exhibitor: Exhibitor.EventExhibitor,
        noBookedMeetings: Boolean,
        currentTimeZoneId: ZoneId,
    ): MeetingSection? {
        // The result is also null when the card mapper returns null for the exhibitor's time
        // slots.
        return if (noBookedMeetings) {
            meetingCardGenerator.create(exhibitor.basic.name, exhibitor.timeSlots, currentTimeZoneId)?.let(
                ::MeetingSection,
            )
        } else {
            null
        }
    }
}
