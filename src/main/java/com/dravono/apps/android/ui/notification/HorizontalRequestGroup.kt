/*
 * A titled group of requests with total and unseen counts, shown as one item in the notification
 * list. Both remove methods return a copy without the matched requests, or null once none are
 * left, which tells the caller to drop the whole group.
 */
package com.dravono.apps.android.ui.notification

import com.dravono.apps.android.ui.notification.request.model.MeetingRequest
import com.dravono.apps.android.ui.notification.request.model.RequestItem

data class HorizontalRequestGroup(
    override val id: String,
    val name: String,
    val requests: List<RequestItem>,
    val allCount: Int,
    val unseenCount: Int
) : NotificationItem() {

    /**
     * Matches on requestId(); allCount and unseenCount are kept unchanged in the copy.
     */
    fun removeRequest(id: String): HorizontalRequestGroup? {
        val newList = requests.filter { it.requestId() != id }
        return if (newList.isNotEmpty()) {
            copy(requests = newList)
        } else {
            null
        }
    }

    fun removeMeetingRequest(meetingId: String): HorizontalRequestGroup? {
        // Only MeetingRequest items are checked against meetingId; every other kind of request is
        // always kept.
        val newList = requests.filter {
            if (it is MeetingRequest) {
                it.meetingId() != meetingId
            } else {
                true
            }
        }

        return if (newList.isNotEmpty()) {
            copy(requests = newList)
        } else {
            null
        }
    }
}
