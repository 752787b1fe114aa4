package notificationdata

import activities.MeetingActivityItem

// The feed's view model reads a page of the tab, and the activities in it, under these names.
typealias MapInitData = notifications.NotificationItem
typealias ActivityData = activities.ActivityItem
typealias ExhibitorMeetingUnassignedActivity = activities.ExhibitorMeetingUnassignedActivityItem
typealias MeetingRequestActivity = MeetingActivityItem

/** Which side of a meeting request the user is on: its organiser sent it, the others received it. */
enum class MeetingRequestStatus {
    REQUEST_SENT,
    REQUEST_RECEIVED,
}
