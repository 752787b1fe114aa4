/*
 * Pairs a rating with free-text notes; unrated means rating below 1 and blank notes.
 */
package app.survey.question

data class RatingAndNotes(
    val rating: Float,
    val notes: String
) {
    val isUnrated: Boolean
        get() = rating < 1 && notes.isBlank()

    companion object {
        @Suppress("MagicNumber")
        fun empty(): RatingAndNotes = RatingAndNotes(rating = 0f, notes = "")
    }
}
