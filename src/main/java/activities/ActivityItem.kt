package activities

import app.event.BasicEventData
import app.meeting.MeetingData
import app.meeting.Participant
import com.dravono.apps.android.coreapi.fragment.ConnectionActivity
import com.dravono.apps.android.coreapi.fragment.CustomActivity
import com.dravono.apps.android.coreapi.fragment.ScannedConnectionActivity
import com.dravono.apps.android.coreapi.fragment.SessionActivity
import com.dravono.apps.core.data.db.room.model.event.EventType
import meetingactivity.MeetingKind
import notificationdata.MeetingRequestStatus
import java.time.ZonedDateTime

/** What every activity of the feed carries: its id, when it was sent, whether it was seen, its event. */
data class ActivityDetails(
    val id: String,
    val sentAt: ZonedDateTime,
    val seen: Boolean,
    val event: BasicEventData?,
) {
    val isSeen: Boolean
        get() = seen
}

/** An activity of the feed as the server sends it, before NotificationMapper turns it into an entry. */
sealed class ActivityItem {
    abstract val data: ActivityDetails

    // The feed's view model reads the common part under this name.
    val details: ActivityDetails
        get() = data
}

data class ConnectionActivityItem(override val data: ActivityDetails, val activity: ConnectionActivity) : ActivityItem()

data class ScannedConnectionActivityItem(override val data: ActivityDetails, val activity: ScannedConnectionActivity) : ActivityItem()

data class CustomActivityItem(override val data: ActivityDetails, val activity: CustomActivity) : ActivityItem()

data class SessionActivityItem(override val data: ActivityDetails, val activity: SessionActivity) : ActivityItem()

/** A meeting of the user's changed (accepted, declined, cancelled, confirmed) or is coming up. */
data class MeetingActivityItem(
    override val data: ActivityDetails,
    val meeting: MeetingInfo,
    val triggeredBy: Participant?,
    val kind: MeetingKind,
    val eventType: EventType,
) : ActivityItem() {
    // The meeting converter reads the common part under this name.
    val base: ActivityDetails
        get() = data

    /** The user's own participation is the request that they answer. */
    val requestId: String?
        get() = meeting.meetingData.userParticipant?.id

    val status: MeetingRequestStatus
        get() = with(meeting.meetingData) {
            if (meetingOrganizer != null && meetingOrganizer.id == userParticipant?.id) {
                MeetingRequestStatus.REQUEST_SENT
            } else {
                MeetingRequestStatus.REQUEST_RECEIVED
            }
        }
}

/** A meeting activity's header: the feed entry's id, title, date and unread flag. */
class ActivityHeader(
    private val id: String,
    private val title: String,
    private val dateTime: ZonedDateTime,
    private val isUnread: Boolean,
) {
    fun id() = id
    fun title() = title
    fun dateTime() = dateTime
    fun isUnread() = isUnread
}

/** The meeting an activity is about, and whether the user may reschedule it. */
class MeetingInfo(val meetingData: MeetingData, val canReschedule: Boolean) {
    fun meetingData() = meetingData
    fun canReschedule() = canReschedule
}

/** Someone an activity names by name: an exhibitor, or the person who asked for a meeting. */
class NamedRef(private val id: String, private val name: String) {
    fun id() = id
    fun name() = name
}

/** A meeting with one of an exhibitor's team members. */
data class ExhibitorMeetingActivityItem(
    override val data: ActivityDetails,
    private val header: ActivityHeader,
    private val meetingInfo: MeetingInfo,
    private val exhibitor: NamedRef,
    private val participant: Participant?,
    private val kind: ExhibitorMeetingKind,
    private val eventType: EventType,
) : ActivityItem() {
    fun header() = header
    fun meetingInfo() = meetingInfo
    fun exhibitor() = exhibitor
    fun participant() = participant
    fun kind() = kind
    fun eventType() = eventType
}

/** A meeting asked of an exhibitor that no team member has taken yet. */
data class ExhibitorMeetingUnassignedActivityItem(
    override val data: ActivityDetails,
    private val header: ActivityHeader,
    private val meetingInfo: MeetingInfo,
    private val exhibitor: NamedRef,
    private val requester: NamedRef,
    private val participant: Participant?,
    private val kind: UnassignedMeetingKind,
    private val eventType: EventType,
) : ActivityItem() {
    fun header() = header
    fun meetingInfo() = meetingInfo
    fun exhibitor() = exhibitor
    fun requester() = requester
    fun participant() = participant
    fun kind() = kind
    fun eventType() = eventType
}

// The exhibitor meeting converters read the same activities under these names.
typealias ExhibitorMeetingActivity = ExhibitorMeetingActivityItem
typealias ExhibitorMeetingUnassignedActivity = ExhibitorMeetingUnassignedActivityItem

// The feed's screens hold its entries under these names.
typealias ActivityNotification = notifications.Notification
typealias SessionRatingNotification = notifications.SessionRatingNotification

/** A feed entry about a meeting: tapping it opens the meeting. */
interface MeetingNotification {
    val id: String
}
