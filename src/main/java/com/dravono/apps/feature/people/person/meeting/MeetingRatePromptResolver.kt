/*
 * Chooses which meeting, if any, gets a rate prompt by asking the future-meeting resolver first
 * and the past-meeting resolver second.
 */
package com.dravono.apps.feature.people.person.meeting

import javax.inject.Inject

import app.meeting.MeetingData
import com.dravono.apps.feature.people.person.MeetingVisibility
import com.dravono.apps.feature.people.person.UserMeetingData

class MeetingRatePromptResolver @Inject constructor(
    private val futureMeetingsRatePromptResolver: FutureMeetingsRatePromptResolver,
    private val pastMeetingsRatePromptResolver: PastMeetingsRatePromptResolver,
) {

    fun resolve(
        pastMeetings: List<MeetingData>,
        userMeetingData: UserMeetingData
    ): MeetingVisibility {
        // Past meetings are consulted only when no future meeting qualifies, and Hidden is
        // returned when neither does.
        return futureMeetingsRatePromptResolver.resolve(userMeetingData)
            ?: pastMeetingsRatePromptResolver.resolve(pastMeetings)
            ?: MeetingVisibility.Hidden
    }
}
