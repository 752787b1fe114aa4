/*
 * Turns agenda items that clash in time into the MeetingOrSession rows the conflict adapter shows,
 * one row per item in the same order. Meeting items are built by ScheduleMeetingCreator with the
 * event id, and session items by SessionDomainToUiDataConverter.
 */
package com.dravono.apps.core.ui.fragment.timeconflictbottomsheet

import app.meeting.AgendaItem
import app.program.list.SessionDomainToUiDataConverter
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingOrSession
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.ScheduleMeetingCreator

class UserAgendaConflictDomainToUiModelConverter(
    private val sessionDomainToUiDataConverter: SessionDomainToUiDataConverter,
    private val scheduleMeetingCreator: ScheduleMeetingCreator
) {

    /**
     * Suspends while the creators run, one item after another. An empty list gives an empty list,
     * and eventId is used only for meetings.
     */
    suspend fun convert(eventId: String, userAgendaConflicts: List<AgendaItem>): List<MeetingOrSession> {
        return userAgendaConflicts.map { conflict ->
            when (conflict) {
                is AgendaItem.MeetingItem -> MeetingOrSession.Meeting(
                    meeting = scheduleMeetingCreator.createMeeting(eventId, conflict.meeting)
                )
                is AgendaItem.SessionItem -> MeetingOrSession.Session(
                    session = sessionDomainToUiDataConverter.convert(conflict.session)
                )
            }
        }
    }
}
