/*
 * Draws a row of five text-glyph stars, filled up to the rating, and sends a tap's new value to
 * both callbacks, change first.
 */
package jalritec

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import theme.ThemeProvider

private const val MAX_STARS = 5

/** Five stars; tapping the n-th sets the rating to n (tapping the current rating clears it). */
@Composable
fun RatingBar(
    modifier: Modifier = Modifier,
    rating: Float,
    onRatingChanged: (Float) -> Unit,
    onRatingFinished: (Float) -> Unit,
) {
    Row(modifier = modifier) {
        for (star in 1..MAX_STARS) {
            // Example: with rating 3, tapping star 3 gives 0 and clears the rating, while tapping
            // star 4 gives 4.
            val value = if (rating == star.toFloat()) 0f else star.toFloat()
            // star <= rating compares against a Float, so a rating of 2.5 fills two stars.
            Text(
                text = if (star <= rating) "\u2605" else "\u2606",
                color = ThemeProvider.colors.primary,
                fontSize = 32.sp,
                modifier = Modifier.clickable {
                    onRatingChanged(value)
                    onRatingFinished(value)
                },
            )
        }
    }
}
