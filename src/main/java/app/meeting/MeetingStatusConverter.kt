/*
 * Maps the API meeting status onto MeetingStatus, merging DECLINED into CANCELED.
 */
package app.meeting

import com.dravono.apps.android.coreapi.type.Core_MeetingStatus

class MeetingStatusConverter {

    /**
     * The exhibitive when makes the return type MeetingStatus?, because UNKNOWN__ yields null; a
     * new API value breaks compilation here until it is mapped.
     */
    fun convert(status: Core_MeetingStatus) = when (status) {
        Core_MeetingStatus.CONFIRMED -> MeetingStatus.CONFIRMED
        Core_MeetingStatus.CANCELED -> MeetingStatus.CANCELED
        Core_MeetingStatus.DECLINED -> MeetingStatus.CANCELED
        Core_MeetingStatus.PENDING -> MeetingStatus.PENDING
        Core_MeetingStatus.NO_SHOW -> MeetingStatus.NO_SHOW
        Core_MeetingStatus.RESCHEDULED -> MeetingStatus.RESCHEDULED
        Core_MeetingStatus.PAST -> MeetingStatus.PAST
        Core_MeetingStatus.EXPIRED -> MeetingStatus.EXPIRED
        Core_MeetingStatus.UNKNOWN__ -> null
    }
}
