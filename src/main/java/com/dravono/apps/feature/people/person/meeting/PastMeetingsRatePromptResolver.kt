/*
 * Decides whether the most recently ended past meeting should show a rate prompt, based on the
 * rating state the converter computes for it.
 */
package com.dravono.apps.feature.people.person.meeting

import javax.inject.Inject

import app.meeting.MeetingData
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingRatingState
import com.dravono.apps.feature.people.person.MeetingVisibility
import com.dravono.apps.feature.people.person.converters.MeetingRatingStateConverter

class PastMeetingsRatePromptResolver @Inject constructor(
    private val ratingStateGenerator: MeetingRatingStateConverter
) {

    fun resolve(
        pastMeetings: List<MeetingData>,
    ): MeetingVisibility.Visible? {
        // Only the meeting with the latest endDate is considered, and an empty list gives null.
        // Earlier meetings are never checked, even if the latest one does not qualify.
        val meeting = pastMeetings
            .maxByOrNull { it.endDate }
            ?.let { meeting ->
                ratingStateGenerator.toRatingState(
                    meeting
                ).let {
                    // Only a MeetingRatingRated state produces a prompt, which takes its flag from
                    // canMarkNotHeld; any other state gives null.
                    if (it is MeetingRatingState.MeetingRatingRated) {
                        MeetingVisibility.Visible(
                            meeting.id,
                            it.canMarkNotHeld
                        )
                    } else {
                        null
                    }
                }
            }

        return meeting
    }

}
