package explanation

import app.meeting.Explanation
import app.presentation.StringIds

/** A meeting's explanation as the rows the cards and the details header show; null when it has none. */
class ExplanationsDomainModelConverter {
    fun convert(explanation: Explanation?): List<ExplanationItem>? {
        explanation ?: return null
        return listOfNotNull(
            item(StringIds.explanationEventsInCommon, explanation.commonEventNames),
            item(StringIds.explanationKeywords, explanation.keywords),
            item(StringIds.explanationPeopleInCommon, explanation.peopleInCommon.map { "${it.firstName} ${it.lastName}" }),
        )
    }

    // An empty list gives no row.
    private fun item(labelRes: Int, values: List<String>): ExplanationItem? =
        values.takeIf { it.isNotEmpty() }?.let { ExplanationItem(labelRes, it.joinToString(", ")) }
}
