package notifications

import com.dravono.apps.android.coreapi.NotificationsFeedQuery
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.toPageResultWithCount
import requests.ConnectionRequestConverter
import requests.ConnectionRequestData
import requests.MeetingRequestConverter
import requests.MeetingRequestData
import java.time.ZonedDateTime

/** An entry of the activity feed; each kind adds what it links to. */
sealed class Notification {
    abstract val id: String
    abstract val sentAt: ZonedDateTime
    abstract val seen: Boolean
    abstract val title: String?
    abstract val body: String?
}

/** A message that links to nothing: its title and text alone. */
data class FallbackNotification(
    override val id: String,
    override val sentAt: ZonedDateTime,
    override val seen: Boolean,
    override val title: String?,
    override val body: String?,
) : Notification()

/**
 * One page of the notifications tab: the activities after a cursor, and the first pending
 * connection and meeting requests, each with the server's unseen count.
 */
data class NotificationItem(
    val activities: ApiResponse<Notification>,
    val unseenActivitiesCount: Int,
    val connectionRequests: ApiResponse<ConnectionRequestData>,
    val unseenConnectionRequestsCount: Int,
    val meetingRequests: ApiResponse<MeetingRequestData>,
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
            activities = page(data.activities.pageInfo.pageInfoBis, data.activities.totalCount) {
                data.activities.nodes.map { FallbackNotification(it.id, it.createdAt, it.seen, it.title, it.message) }
            },
            unseenActivitiesCount = data.unseenActivitiesCount,
            connectionRequests = page(connections.pageInfo.pageInfoBis, connections.totalCount) {
                connections.nodes.map(connectionRequestConverter::convert)
            },
            unseenConnectionRequestsCount = connections.unseenCount,
            meetingRequests = page(meetings.pageInfo.pageInfoBis, meetings.totalCount) {
                meetings.nodes.map(meetingRequestConverter::convert)
            },
            unseenMeetingRequestsCount = meetings.unseenCount,
        )
    }

    private fun <T : Any> page(pageInfo: PageInfoBis, totalCount: Int, items: () -> List<T>): ApiResponse<T> =
        pageInfo.toPageResultWithCount(items(), totalCount)
}
