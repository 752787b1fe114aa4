package com.dravono.apps.core.ui.adapter.vh.meeting

import p20.c_2

/**
 * Data for one meeting list block, bound by MeetingListSectionViewHolder.
 */
data class MeetingListSection(
    val title: String,
    val description: String,
    val showBookAnotherMeetingButton: Boolean,
    val items: c_2<ParticipantBookedMeeting>,
    val showSeeAllButton: Boolean,
    val meetingsLimitReached: Boolean,
)
