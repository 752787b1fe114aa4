/*
 * Feed entry for one of the user's meetings that stores Notification's fields directly and exposes
 * details as the body; exhibitorId may be null here.
 */
package notificationmodel

import com.dravono.apps.core.ui.model.meetings.MeetingCardState
import com.dravono.apps.core.ui.model.meetings.MeetingScheduleStatus
import models.TimezoneAdjustment
import activities.MeetingNotification
import notifications.Notification
import java.time.ZonedDateTime

/** A feed entry about one of the user's meetings: its texts and the meeting card. */
data class MeetingActivityLocalModel(
    override val id: String,
    override val sentAt: ZonedDateTime,
    override val seen: Boolean,
    override val title: String,
    val details: String?,
    val uiState: MeetingCardState,
    val timezoneAdjustment: TimezoneAdjustment,
    val exhibitorId: String?,
    val canReschedule: Boolean,
    val scheduleStatus: MeetingScheduleStatus,
) : Notification(), MeetingNotification {
    override val body: String?
        get() = details

    /**
     * Returns a copy that differs only in seen, leaving the id and the meeting card as they were.
     */
    override fun withSeen(seen: Boolean) = copy(seen = seen)
}
