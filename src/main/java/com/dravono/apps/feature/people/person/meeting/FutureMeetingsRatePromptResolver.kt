/*
 * Finds the first future meeting that the checker reports as ratable and turns it into a visible
 * rate prompt. The prompt carries the meeting id and whether the current user organizes it. Any
 * other kind of user meeting data yields null, so the caller can fall back.
 */
package com.dravono.apps.feature.people.person.meeting

import javax.inject.Inject

import app.meeting.MeetingRoleChecker
import com.dravono.apps.feature.people.person.MeetingVisibility
import com.dravono.apps.feature.people.person.UserMeetingData

class FutureMeetingsRatePromptResolver @Inject constructor(
    private val organizerValidator: MeetingRoleChecker,
    private val evaluator: RecentUnratedMeetingChecker,
) {

    fun resolve(userMeetingData: UserMeetingData): MeetingVisibility.Visible? {
        return when (userMeetingData) {
            is UserMeetingData.UserMeetingDataWithMeetings -> {
                // firstOrNull keeps list order, so the earliest listed ratable meeting wins.
                val meetingData = userMeetingData.futureMeetings
                    .firstOrNull { evaluator.isRatable(it.meetingData) }

                meetingData?.let {
                    MeetingVisibility.Visible(
                        it.meetingData.id,
                        organizerValidator.isUserOrganizer(it.meetingData)
                    )
                }
            }
            else -> null
        }
    }
}
