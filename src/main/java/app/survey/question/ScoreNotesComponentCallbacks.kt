package app.survey.question

/**
 * Holds the callbacks for the score + notes composable.
 * @param onRatingChanged the callback when the rating changes
 * @param onNotesChanged the callback when the notes change
 */
data class ScoreNotesComponentCallbacks(
    val onRatingChanged: (rating: Float) -> Unit,
    val onNotesChanged: (notes: String) -> Unit
)
