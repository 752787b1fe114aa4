/*
 * Turns the generated explanation inside a Meeting API fragment into an Explanation, yielding null
 * when there is no generated explanation to read.
 */
package app.meeting

import com.dravono.apps.android.coreapi.fragment.Meeting

class ExplanationMapper {
    /**
     * Returns null both when the explanations object itself is null and when its
     * generatedExplanation is null. Otherwise each list is mapped element by element in its
     * original order: events become their titles, keywords pass through unchanged, and people
     * become PersonName values.
     */
    fun toExplanation(meetingExplanations: Meeting.Explanations?): Explanation? {
        val generatedExplanation = meetingExplanations?.generatedExplanation
        return if (generatedExplanation != null) {
            Explanation(
                generatedExplanation.eventsInCommon.map { eventInCommon -> eventInCommon.title },
                generatedExplanation.keywords.map { keyword -> keyword },
                generatedExplanation.peopleInCommon.map { personInCommon ->
                    PersonName(personInCommon.firstName, personInCommon.lastName)
                }
            )
        } else {
            null
        }
    }
}
