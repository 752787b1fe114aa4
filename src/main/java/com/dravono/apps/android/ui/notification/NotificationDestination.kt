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


    /** The meeting's page; requestId when the user was invited and can answer there. */
    data class OpenMeeting(
        val meetingId: String,
        val eventId: String,
        val requestId: String? = null
    ) : NotificationDestination()

    /** The profile of who sent a connection request. */
    data class OpenRequester(
        val user: ProfileTarget
    ) : NotificationDestination()


    data class OpenUserDetails(
        val user: ProfileTarget
    ) : NotificationDestination()
}
