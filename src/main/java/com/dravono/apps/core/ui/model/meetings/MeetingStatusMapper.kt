/*
 * Maps each participant status to its display counterpart one to one.
 */
package com.dravono.apps.core.ui.model.meetings

import app.meeting.ParticipantStatus

class MeetingStatusMapper {

    /**
     * The when has no else branch, so adding a ParticipantStatus value stops this from compiling
     * until it is mapped.
     */
    fun mapStatus(status: ParticipantStatus) = when (status) {
        ParticipantStatus.CONFIRMED -> MeetingStatusUi.CONFIRMED
        ParticipantStatus.DECLINED -> MeetingStatusUi.DECLINED
        ParticipantStatus.PENDING -> MeetingStatusUi.PENDING
        ParticipantStatus.NO_SHOW -> MeetingStatusUi.NO_SHOW
    }
}
