/*
 * Feed entry for an exhibitor meeting that maps its own fields onto Notification: date serves as
 * sentAt, and isUnread is stored as the inverse of seen.
 */
package models

import com.dravono.apps.core.ui.model.meetings.MeetingCardState
import com.dravono.apps.core.ui.model.meetings.MeetingScheduleStatus
import activities.MeetingNotification
import notifications.Notification
import java.time.ZonedDateTime

/** A feed entry about a meeting with an exhibitor: its texts, the meeting card and its exhibitor. */
data class MeetingLocalModel(
    override val id: String,
    override val title: String,
    val date: ZonedDateTime,
    val isUnread: Boolean,
    override val body: String?,
    val bodyTitle: String,
    val shouldAdjustToDeviceTimezone: TimezoneAdjustment,
    val uiState: MeetingCardState,
    val exhibitorId: String,
    val meetingCanBeRescheduled: Boolean,
    val meetingScheduleStatus: MeetingScheduleStatus,
) : Notification(), MeetingNotification {
    override val sentAt: ZonedDateTime
        get() = date
    override val seen: Boolean
        get() = !isUnread

    /**
     * withSeen(true) copies with isUnread false, so seen reads back as the value given, and all
     * other fields carry over.
     */
    override fun withSeen(seen: Boolean) = copy(isUnread = !seen)
}
