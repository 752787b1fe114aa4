/*
 * Wraps a meeting list section as a person section with order 1 and view type 2.
 */
package com.dravono.apps.feature.people.person

import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingListSection

data class BookedMeetingListCardWrapper(val wrapped: MeetingListSection) : PersonSection() {
    override val order: Int = 1

    companion object {
        @JvmField
        val VIEW_TYPE = 2
    }
}
