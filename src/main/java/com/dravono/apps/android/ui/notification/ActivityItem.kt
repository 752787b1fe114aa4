/*
 * Wraps a notification as a list item keyed by its id, with a copy step that changes its seen
 * flag.
 */
package com.dravono.apps.android.ui.notification

import notifications.Notification

data class ActivityItem(val activity: Notification) : NotificationItem() {

    override val id: String = activity.id

    fun withSeen(isSeen: Boolean): ActivityItem {
        return ActivityItem(activity.withSeen(isSeen))
    }
}
