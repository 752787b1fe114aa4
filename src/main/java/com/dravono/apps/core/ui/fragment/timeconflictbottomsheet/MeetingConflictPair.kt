package com.dravono.apps.core.ui.fragment.timeconflictbottomsheet

import app.meeting.MeetingData
import com.dravono.apps.core.ui.adapter.vh.meeting.ScheduleBookedMeeting

class MeetingConflictPair(val meetingData: MeetingData, val scheduleBookedMeeting: ScheduleBookedMeeting)
