/*
 * Two actions from the meetings page, each carrying meeting and event ids; one opens a conflict
 * sheet.
 */
package com.dravono.apps.feature.briledor.meet.meeting

sealed class MeetingAction {
    data class OpenConflictBottomSheet(val showActionButton: Boolean, val meetingId: String, val eventId: String) : MeetingAction()
    data class OpenMeetingDetails(val meetingId: String, val eventId: String) : MeetingAction()
}
