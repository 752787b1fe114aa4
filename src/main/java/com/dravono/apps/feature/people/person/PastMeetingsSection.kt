/*
 * Card of past meetings; order 10 sorts it after lower-order cards like the hint.
 */
package com.dravono.apps.feature.people.person

import com.dravono.apps.core.ui.adapter.vh.meeting.PastMeeting

data class PastMeetingsSection(
    val meetings: List<PastMeeting>,
) : PersonSection() {
    override val order: Int = 10
}
