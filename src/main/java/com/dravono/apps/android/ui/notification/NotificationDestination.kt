package com.dravono.apps.android.ui.notification

import com.dravono.apps.android.ui.notification.request.model.ProfileTarget

/**
 * Targets opened from a notification. Meeting targets always carry both the meeting and the event
 * id.
 */
sealed class NotificationDestination {
    data class OpenTimeConflictsBottomSheet(
        val meetingId: String,
        val eventId: String,
        val showActionButtons: Boolean
    ) : NotificationDestination()


    /**
     * manageMeetingUrl is optional and defaults to null.
     */
    data class OpenMeetingDetails(
        val meetingId: String,
        val eventId: String,
        val manageMeetingUrl: String? = null
    ) : NotificationDestination()


    data class OpenUserDetails(
        val user: ProfileTarget
    ) : NotificationDestination()
}
