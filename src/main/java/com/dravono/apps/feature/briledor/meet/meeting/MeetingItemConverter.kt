/*
 * Turns each host meeting record into a list row: a booked meeting becomes a MeetingWrapper with
 * its conflict status, and an open slot becomes a MeetingSlot with formatted time text. Both rows
 * store their start instant shifted into the timezone setting's zone.
 */
package com.dravono.apps.feature.briledor.meet.meeting

import app.meeting.HostMeetingData
import com.dravono.apps.core.data.model.timezone.TimezoneSetting
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.ScheduleBookedMeetingWithConflictsStatusCreator
import com.dravono.apps.core.ui.model.meetings.StartEndTimeTextGenerator
import dates.DateRange

/**
 * This class is responsible for converting a [HostMeetingData] into a [ListItem].
 * These [ListItem] are parts of a [List] which fill the adapter data set of the RecyclerView for
 * the meetings page.
 */
class MeetingItemConverter(
    private val scheduleBookedMeetingWithConflictsStatusCreator: ScheduleBookedMeetingWithConflictsStatusCreator,
    private val startEndTimeTextGenerator: StartEndTimeTextGenerator
) {
    /**
     * Branches on whether the record holds a booked meeting; it must run in a coroutine because
     * both paths suspend.
     */
    suspend fun convertToUiModel(eventId: String, timezoneSetting: TimezoneSetting, hostMeetingData: HostMeetingData): ListItem {
        val meeting = hostMeetingData.meeting
        return if (meeting != null) {
            // withZoneSameInstant keeps the same moment and only changes the zone, so 10:00 UTC
            // becomes 12:00 in a UTC+2 setting.
            MeetingWrapper(
                scheduleBookedMeetingWithConflictsStatusCreator.createBookedMeetingWithConflictStatus(
                    eventId,
                    meeting.meetingData,
                    meeting.hasUserAgendaConflicts
                ),
                hostMeetingData.startsDateTime.withZoneSameInstant(timezoneSetting.zoneId)
            )
        } else {
            convertToSlot(eventId, hostMeetingData, timezoneSetting)
        }
    }

    /**
     * The time text is built from the unconverted start and end range plus the event id; only the
     * stored start is rezoned.
     */
    private suspend fun convertToSlot(eventId: String, slot: HostMeetingData, timezoneSetting: TimezoneSetting) = MeetingSlot(
        slot.id,
        startEndTimeTextGenerator.createFormattedTime(eventId, DateRange(slot.startsDateTime, slot.endsDateTime)),
        slot.isAvailable,
        slot.startsDateTime.withZoneSameInstant(timezoneSetting.zoneId)
    )
}
