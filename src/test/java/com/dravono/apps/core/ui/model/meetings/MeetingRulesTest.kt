/*
 * Builds MeetingData around a time captured once and checks two things. The first is
 * MeetingJoinActionGenerator's join button, which depends on status, place, roundtable and whether
 * the meeting is running now. The second is MeetingItemConverter's row for a given participant.
 * meeting gives a confirmed virtual meeting that began five minutes ago, and each case changes one
 * argument.
 */
package com.dravono.apps.core.ui.model.meetings

import app.event.PersonData
import app.mapper.TimeStatusChecker
import app.meeting.MeetingData
import app.meeting.MeetingRoleChecker
import app.meeting.MeetingStatus
import app.meeting.MeetingStatusFilter
import app.meeting.Participant
import app.meeting.ParticipantStatus
import app.meeting.RoundtableData
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.ui.adapter.vh.meeting.ActionStatus
import com.dravono.apps.core.ui.adapter.vh.meeting.StatusMessage
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.MeetingItemConverter
import com.dravono.apps.core.ui.adapter.vh.meeting.converters.MyParticipantStatusConverter
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import scheduling.MeetingPlace

/** Who may join a meeting's call, and what each participant row of a meeting card shows. */
class MeetingRulesTest {
    /**
     * Captured when the test instance is built; meeting start times are offsets from it.
     */
    private val now = ZonedDateTime.now()
    private val ada = person("p-ada", "Ada", ParticipantStatus.PENDING)
    private val ben = person("p-ben", "Ben", ParticipantStatus.DECLINED)

    /**
     * The last name is always L, so a row shows the first name then L, as in Ben L.
     */
    private fun person(id: String, name: String, status: ParticipantStatus) = Participant.PersonParticipant(
        PersonData(id, null, "event", name, "L", null, null, null, null, false, null, null), status, id, null,
    )

    /**
     * Thirty minutes long from start. By default it runs from five minutes ago to twenty-five
     * minutes from now, with Ada and Ben both listed.
     */
    private fun meeting(
        status: MeetingStatus = MeetingStatus.CONFIRMED,
        virtual: Boolean = true,
        start: ZonedDateTime = now.minusMinutes(5),
        roundtable: RoundtableData? = null,
    ) = MeetingData(
        "m", "event", null, start, start.plusMinutes(30), status, null, MeetingPlace(null, null, virtual),
        ada, listOf(ada, ben), ada, roundtable, null, null, null, false, null, null,
    )

    private val join = MeetingJoinActionGenerator(JoinEligibilityChecker(TimeStatusChecker(DateProvider()), MeetingStatusFilter()))

    @Test
    fun aCallCanBeJoinedOnlyWhileAnOpenVideoMeetingRuns() {
        // A running, confirmed virtual meeting offers its call with callType false.
        assertEquals(JoinButtonState.JoinRoundtable(callType = false), join.resolveJoinAction(meeting()))
        val audioRoundtable = RoundtableData("r", null, null, true, true, false, false, null)
        // Not virtual but with a roundtable: still joinable, with callType true for this
        // roundtable.
        assertEquals(JoinButtonState.JoinRoundtable(callType = true), join.resolveJoinAction(meeting(virtual = false, roundtable = audioRoundtable)))
        // Neither virtual nor a roundtable: nothing to join.
        assertEquals(JoinButtonState.NoAction, join.resolveJoinAction(meeting(virtual = false)))
        assertEquals(JoinButtonState.NoAction, join.resolveJoinAction(meeting(status = MeetingStatus.CANCELED)))
        // Starts in an hour, so it is not yet running.
        assertEquals(JoinButtonState.NoAction, join.resolveJoinAction(meeting(start = now.plusHours(1))))
        // Began an hour ago, so it ended half an hour ago.
        assertEquals(JoinButtonState.NoAction, join.resolveJoinAction(meeting(start = now.minusHours(1))))
    }

    @Test
    fun theOrganizersRowOffersActionsAndTheOthersShowTheirAnswer() {
        val converter = MeetingItemConverter(MeetingStatusMapper(), MeetingRoleChecker(), MyParticipantStatusConverter())
        // Ada organizes and has not answered herself: she is asked to.
        assertEquals(ActionStatus(ActionSection.Join), converter.convert(meeting(), ada))
        // Ben declined, so his row shows that answer with his full name.
        assertEquals(StatusMessage.Shown(MeetingStatusUi.DECLINED, "Ben L"), converter.convert(meeting(), ben))
        // With no organizer and no participant, the row shows nothing.
        assertEquals(StatusMessage.Hidden, converter.convert(meeting().copy(meetingOrganizer = null), null))
    }
}
