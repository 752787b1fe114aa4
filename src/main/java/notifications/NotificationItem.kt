package notifications

import com.dravono.apps.android.coreapi.NotificationsFeedQuery
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import activities.ActivityDetails
import activities.ActivityItem
import activities.CustomActivityItem
import com.dravono.apps.android.coreapi.fragment.CustomActivity
import requests.ConnectionRequestConverter
import requests.ConnectionRequestData
import requests.MeetingRequestConverter
import requests.MeetingRequestData
import app.event.dao.Event2
import java.time.ZonedDateTime

/** An entry of the activity feed; each kind adds what it links to. */
// Open to the meeting and connection entries of the models packages.
abstract class Notification {
    abstract val id: String
    abstract val sentAt: ZonedDateTime
    abstract val seen: Boolean
    abstract val title: String?
    abstract val body: String?

    // The feed's screens read the seen flag under this name.
    val isSeen: Boolean
        get() = seen

    /** The same entry, seen or not. */
    abstract fun withSeen(seen: Boolean): Notification
}

/** A message that links to nothing: its title and text alone. */
data class FallbackNotification(
    override val id: String,
    override val sentAt: ZonedDateTime,
    override val seen: Boolean,
    override val title: String?,
    override val body: String?,
) : Notification() {
    override fun withSeen(seen: Boolean) = copy(seen = seen)
}

/** A message about an event; it opens the event. */
data class MessageNotification(
    override val id: String,
    override val sentAt: ZonedDateTime,
    override val seen: Boolean,
    override val title: String?,
    override val body: String?,
    val event: Event2?,
) : Notification() {
    override fun withSeen(seen: Boolean) = copy(seen = seen)
}

/** A session of an event, as a feed entry names it. */
data class PlanningInfo(
    val id: String,
    val title: String,
    val beginsAt: ZonedDateTime,
    val event: Event2?,
)

/** A message about a session; it opens the session. */
data class PlanningNotification(
    override val id: String,
    override val sentAt: ZonedDateTime,
    override val seen: Boolean,
    override val title: String?,
    override val body: String?,
    val planning: PlanningInfo,
) : Notification() {
    override fun withSeen(seen: Boolean) = copy(seen = seen)
}

/** An exhibitor of an event, as a feed entry names it. */
data class ExhibitorInfo(
    val id: String,
    val eventId: String,
    val name: String,
    val description: String?,
    val logoUrl: String?,
)

/** A message about an exhibitor; it opens the exhibitor's page in its event. */
data class ExhibitorNotification(
    override val id: String,
    override val sentAt: ZonedDateTime,
    override val seen: Boolean,
    override val title: String?,
    override val body: String?,
    val info: ExhibitorInfo,
) : Notification() {
    override fun withSeen(seen: Boolean) = copy(seen = seen)
}

/** A message with a web link; it opens the link. */
data class RedirectUrlNotification(
    override val id: String,
    override val sentAt: ZonedDateTime,
    override val seen: Boolean,
    override val title: String?,
    override val body: String?,
    val url: String,
) : Notification() {
    override fun withSeen(seen: Boolean) = copy(seen = seen)
}

/** A reminder about a session of the user's schedule, or a request to rate it. */
sealed class SessionNotification : Notification() {
    abstract val session: PlanningInfo
}

data class SessionReminderNotification(
    override val id: String,
    override val sentAt: ZonedDateTime,
    override val seen: Boolean,
    override val title: String?,
    override val body: String?,
    override val session: PlanningInfo,
) : SessionNotification() {
    override fun withSeen(seen: Boolean) = copy(seen = seen)
}

/** Asks to rate a session; the rating and comment given so far, if any. */
data class SessionRatingNotification(
    override val id: String,
    override val sentAt: ZonedDateTime,
    override val seen: Boolean,
    override val title: String?,
    override val body: String?,
    override val session: PlanningInfo,
    val rating: Float?,
    val ratingComment: String?,
) : SessionNotification() {
    override fun withSeen(seen: Boolean) = copy(seen = seen)
}

/** A page of one of the tab's lists: its items, where it ends, and how many there are in all. */
data class FeedPage<T>(
    val items: List<T>,
    val page: PageInfoBis,
    val totalCount: Int,
)

/**
 * One page of the notifications tab: the activities after a cursor, and the first pending
 * connection and meeting requests, each with the server's unseen count.
 */
data class NotificationItem(
    val activities: FeedPage<ActivityItem>,
    val unseenActivitiesCount: Int,
    val connectionRequests: FeedPage<ConnectionRequestData>,
    val unseenConnectionRequestsCount: Int,
    val meetingRequests: FeedPage<MeetingRequestData>,
    val unseenMeetingRequestsCount: Int,
)

class NotificationDataConverter(
    private val connectionRequestConverter: ConnectionRequestConverter,
    private val meetingRequestConverter: MeetingRequestConverter,
) {

    fun convert(data: NotificationsFeedQuery.Data): NotificationItem {
        val connections = data.connectionRequests.receivedConnectionRequests
        val meetings = data.meetingRequests.receivedMeetingRequests
        return NotificationItem(
            activities = FeedPage(
                data.activities.nodes.map(::toActivity),
                data.activities.pageInfo.pageInfoBis,
                data.activities.totalCount,
            ),
            unseenActivitiesCount = data.unseenActivitiesCount,
            connectionRequests = FeedPage(
                connections.nodes.map(connectionRequestConverter::convert),
                connections.pageInfo.pageInfoBis,
                connections.totalCount,
            ),
            unseenConnectionRequestsCount = connections.unseenCount,
            meetingRequests = FeedPage(
                meetings.nodes.map(meetingRequestConverter::convert),
                meetings.pageInfo.pageInfoBis,
                meetings.totalCount,
            ),
            unseenMeetingRequestsCount = meetings.unseenCount,
        )
    }

    // A notification of the server is a custom message: its title and text, linking to nothing.
    private fun toActivity(node: NotificationsFeedQuery.Node): ActivityItem = CustomActivityItem(
        ActivityDetails(node.id, node.createdAt, node.seen, event = null),
        CustomActivity(
            CustomActivity.Content(node.title, node.message),
            CustomActivity.Resource("Core_Notification", null, null, null, null),
        ),
    )
}
