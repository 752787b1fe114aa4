/*
 * Sealed connection action; RequestMeeting carries the meeting target participant and its first
 * available slot.
 */
package com.dravono.apps.feature.people.connection

import com.dravono.apps.feature.briledor.meet.MeetingRequestTargetParticipant
import com.dravono.apps.feature.briledor.meet.Slot

sealed class ConnectionAction {
  data class RequestMeeting(val meetingRequestTargetParticipant: MeetingRequestTargetParticipant, val firstAvailableSlot: Slot) : ConnectionAction()
}
