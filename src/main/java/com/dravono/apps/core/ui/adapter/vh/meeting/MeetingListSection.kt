/*
 * Holds what one meeting list section shows: its texts, its booked meetings, and flags for its
 * buttons and the meeting-limit state.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting

import kotlinx.collections.immutable.ImmutableList

data class MeetingListSection(
    val title: String,
    val description: String,
    val showBookAnotherMeetingButton: Boolean,
    val items: ImmutableList<ParticipantBookedMeeting>,
    val showSeeAllButton: Boolean,
    val meetingsLimitReached: Boolean,
)
