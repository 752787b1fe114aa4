/*
 * Renders a rating block above a notes text field, stacked in a Column. The caller owns rating and
 * notes. Edits flow back only through the callbacks object, so the caller must pass the updated
 * values back in before the UI changes.
 */
package app.survey.question

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jalritec.RatingBar
import androidx.compose.ui.res.stringResource
import app.presentation.StringIds
import theme.Spacing

@Composable
private fun ScoreComponent(
    rating: Float,
    onRatingChanged: (Float) -> Unit
) {
    FieldLabel(
        text = stringResource(StringIds.scoreLabel),
    )
    Spacer(Modifier.height(Spacing.s))
    // onRatingFinished does nothing, so only onRatingChanged reports edits to the caller.
    RatingBar(
        modifier = Modifier.padding(horizontal = Spacing.m),
        rating = rating,
        onRatingChanged = onRatingChanged,
        onRatingFinished = {},
    )
}

@Composable
fun ScoreNotesComponent(
    modifier: Modifier = Modifier,
    rating: Float,
    notes: String,
    callbacks: ScoreNotesComponentCallbacks
) {
    Column(modifier = modifier) {
        ScoreComponent(
            rating = rating,
            onRatingChanged = callbacks.onRatingChanged
        )
        Spacer(Modifier.height(Spacing.m))
        NotesTextField(
            notes = notes,
            label = stringResource(StringIds.notesLabel),
            placeholder = stringResource(StringIds.notesPlaceholder),
            onNotesChanged = callbacks.onNotesChanged
        )
    }
}
