/*
 * Extends the meeting list section callbacks with single-meeting and all-meetings click handlers.
 */
package app.upcoming

import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingListSectionViewHolder.MeetingListSectionCallbacks as MeetingListListener

interface UpcomingMeetingListener: MeetingListListener {
    fun onMeetingClick()
    fun onAllMeetingsClick()
}
