/*
 * Shows a titled rating bar whose change callbacks do nothing, so rating changes are never
 * reported.
 */
package jalritec

import androidx.compose.runtime.Composable

@Composable
fun CustomFieldRatingView(title: String, rating: Float) {
    showTitleWithContent(title) {
        RatingBar(
            rating = rating,
            onRatingChanged = {},
            onRatingFinished = {},
        )
    }
}
