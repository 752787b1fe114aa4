/*
 * Pairs a MeetingData with a ParticipantBookedMeeting; neither reference can be reassigned.
 */
package com.dravono.apps.feature.people.person

import app.meeting.MeetingData
import com.dravono.apps.core.ui.adapter.vh.meeting.ParticipantBookedMeeting

internal class ParticipantType(val meetingData: MeetingData, val participantBookedMeeting: ParticipantBookedMeeting)
