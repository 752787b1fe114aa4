/*
 * Maps the API participant status onto ParticipantStatus.
 */
package app.meeting

import com.dravono.apps.android.coreapi.type.Core_MeetingParticipantStatusEnum

class ParticipantStatusConverter {

    /**
     * Unlike the meeting status converter, this never returns null, so every participant gets a
     * status, with one value for each API enum entry.
     */
    fun convert(status: Core_MeetingParticipantStatusEnum) = when (status) {
        Core_MeetingParticipantStatusEnum.CONFIRMED -> ParticipantStatus.CONFIRMED
        Core_MeetingParticipantStatusEnum.DECLINED -> ParticipantStatus.DECLINED
        Core_MeetingParticipantStatusEnum.PENDING -> ParticipantStatus.PENDING
        Core_MeetingParticipantStatusEnum.NO_SHOW -> ParticipantStatus.NO_SHOW
        Core_MeetingParticipantStatusEnum.UNKNOWN__ -> ParticipantStatus.PENDING // Defaulting status to PENDING
    }
}
