/*
 * Pairs meeting data with its conflict-status UI wrapper for one section.
 */
package com.dravono.apps.feature.briledor.schedule

import app.meeting.MeetingData

internal class MeetingSectionData(
    val meetingData: MeetingData,
    val meetingSectionUi : MeetingWithConflictStatusWrapper
)
