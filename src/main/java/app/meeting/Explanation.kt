/*
 * Holds what a meeting has in common: shared event titles, keywords and people's names.
 */
package app.meeting

data class Explanation(
    val commonEventNames: List<String>,
    val keywords: List<String>,
    val peopleInCommon: List<PersonName>
)
