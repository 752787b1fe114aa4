/*
 * Turns schedule elements into timed schedule items for the agenda. convertAgendaElement chooses a
 * path by element type. Community items become session wrappers through the session converter.
 * Schedule entries become meeting wrappers through the booked-meeting creator. Both paths move
 * start and end into the event's time zone while keeping the same instant. toSessionAgendaElement
 * converts a single session and does not shift the zone.
 */
package com.dravono.apps.feature.briledor.schedule

import app.meeting.MeetingDataWithAgendaConflictStatus
import app.program.list.SessionDomainToUiDataConverter
import com.dravono.apps.core.data.model.timezone.TimezoneSetting
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.ScheduleBookedMeetingWithConflictsStatusCreator
import session.SessionDetailsWithConflictStatus
import schedule.MyScheduleCommunityItem
import schedule.ScheduleElement
import schedule.ScheduleEntry

internal class MyScheduleAgendaUiConverter(
    private val sessionDomainToUiDataConverter : SessionDomainToUiDataConverter,
    private val scheduleMeetingWithConflictsStatusCreator: ScheduleBookedMeetingWithConflictsStatusCreator
) {

    /**
     * The when has no else branch, so these two subtypes must cover every ScheduleElement. A new
     * subtype needs its own branch here.
     */
    suspend fun convertAgendaElement(
        eventId: String,
        eventTimezoneSetting: TimezoneSetting,
        agenda: ScheduleElement
    ): TimedScheduleItem =
    when(agenda) {
        is MyScheduleCommunityItem -> createSessionAgendaElement(
            eventTimezoneSetting,
            agenda.sessionDetailsWithConflictStatus)
        is ScheduleEntry -> convertMeetingAgendaElement(
            eventId,
            eventTimezoneSetting,
            agenda.item)
    }

    /**
     * Builds the conflict-status view model from the meeting data, the event id and the agenda
     * conflict flag. It then pairs that model with the zone-adjusted times.
     */
    private suspend fun convertMeetingAgendaElement(
        eventId: String,
        eventTimezoneSetting: TimezoneSetting,
        meetingDataWithAgendaConflictStatus: MeetingDataWithAgendaConflictStatus
    ): MeetingWithConflictStatusWrapper {

        val meetingWithConflictStatus = scheduleMeetingWithConflictsStatusCreator
            .createBookedMeetingWithConflictStatus(
                eventId,
                meetingDataWithAgendaConflictStatus.meetingData,
                meetingDataWithAgendaConflictStatus.hasUserAgendaConflicts
            )
        // withZoneSameInstant keeps the instant and changes only the zone. For example, 10:00 UTC
        // becomes 12:00 in a UTC+2 event zone.
        val startDateTime = meetingDataWithAgendaConflictStatus.meetingData.startDate
            .withZoneSameInstant(eventTimezoneSetting.zoneId)
        val endDateTime = meetingDataWithAgendaConflictStatus.meetingData.endDate
            .withZoneSameInstant(eventTimezoneSetting.zoneId)

        return MeetingWithConflictStatusWrapper(
            meetingWithConflictStatus,
            startDateTime,
            endDateTime
        )
    }

    private fun createSessionAgendaElement(
        eventTimezoneSetting: TimezoneSetting,

        sessionDetailsWithConflictStatus: SessionDetailsWithConflictStatus
    ): SessionWithConflictStatusWrapper {
        val sessionDetails  = sessionDomainToUiDataConverter.convert(sessionDetailsWithConflictStatus)
        val startDateTime = sessionDetails.program
            .beginsAt
            .withZoneSameInstant(eventTimezoneSetting.zoneId)
        val endDateTime = sessionDetails.program
            .endsAt
            .withZoneSameInstant(eventTimezoneSetting.zoneId)
        return SessionWithConflictStatusWrapper(sessionDetails, startDateTime, endDateTime)
    }

    /**
     * Unlike createSessionAgendaElement, this keeps the times in whatever zone the program carries
     * and does not convert them to the event zone.
     */
    fun toSessionAgendaElement(sessionDetailsWithConflictStatus: SessionDetailsWithConflictStatus): TimedScheduleItem {
        val sessionDetails  = sessionDomainToUiDataConverter.convert(sessionDetailsWithConflictStatus)

        return SessionWithConflictStatusWrapper(sessionDetails, sessionDetails.program.beginsAt, sessionDetails.program.endsAt)
    }


}
