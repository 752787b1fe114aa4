/*
 * Builds the "your meeting requests" section from a participant's booked meetings and their count
 * of individual meeting requests. Every field that depends on the count compares it with one fixed
 * limit, so the description text, the book-another button and the limit flag always agree.
 */
package com.dravono.apps.core.ui.adapter.vh.meeting

import javax.inject.Inject

import com.dravono.apps.core.common.StringResourceProvider
import kotlinx.collections.immutable.toImmutableList
import app.presentation.StringIds

class MeetingRequestSummaryMapper @Inject constructor(
    private val resourceProvider: StringResourceProvider
) {

    private companion object {
        /**
         * A count of 5 or more reaches the limit. At 5, the book-another button is hidden and the
         * limit text is shown.
         */
        const val INDIVIDUAL_MEETING_REQUEST_LIMIT = 5
    }

    fun buildSummary(
        items: List<ParticipantBookedMeeting>,
        userName: String,
        individualMeetingRequestCount: Int,
        isOpenSlotsAvailable: Boolean
    ): MeetingListSection {
        // The see-all button depends on the list size (two or more items), not on the request
        // count.
        return MeetingListSection(
            title = resourceProvider.getString(StringIds.person_meetings_your_meeting_requests),
            description = formatSummaryText(individualMeetingRequestCount, userName),
            showBookAnotherMeetingButton = hasOpenSlots(individualMeetingRequestCount, isOpenSlotsAvailable),
            items = items.toImmutableList(),
            showSeeAllButton = items.size >= 2,
            meetingsLimitReached = isLimitReached(individualMeetingRequestCount)
        )
    }

    private fun formatSummaryText(count: Int, userName: String): String {
        return when {
            // The limit text is given the constant, not the count, so a count of 7 still reads as
            // the limit of 5.
            isLimitReached(count) -> resourceProvider.getString(
                StringIds.person_meetings_meeting_just_limit,
                INDIVIDUAL_MEETING_REQUEST_LIMIT,
                userName
            )
            // Counts from 1 to 4 show the count itself. Zero or a negative count gives an empty
            // description.
            count > 0 -> resourceProvider.getString(
                StringIds.person_meetings_meeting_number_of_x_participants,
                count,
                userName
            )
            else -> ""
        }
    }

    private fun hasOpenSlots(count: Int, slotsAvailable: Boolean): Boolean {
        return count < INDIVIDUAL_MEETING_REQUEST_LIMIT && slotsAvailable
    }

    private fun isLimitReached(count: Int): Boolean {
        return count >= INDIVIDUAL_MEETING_REQUEST_LIMIT
    }
}
