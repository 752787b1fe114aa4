/*
 * Carries an optional meeting slot together with flags for whether meeting is possible and whether
 * the meeting rules are valid.
 */
package app.meeting

import meetings.MeetingSlot2

data class FirstAvailableMeetingSlotWithMeetStatusInfo(
    val canMeet: Boolean,
    val hasValidMeetingRules: Boolean,
    val slotData: MeetingSlot2?
)
