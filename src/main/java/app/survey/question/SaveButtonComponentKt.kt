/*
 * Draws the bottom save area of a form: a full-width box with a divider line on its top edge,
 * holding either a spinner or the save button. The caller's ButtonState picks which one is shown.
 * Clicks go straight to onClickListener.
 */
package app.survey.question

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.presentation.DimenIds
import app.presentation.StringIds
import app.ui.compose.Edge
import app.ui.compose.singleEdgeBorder
import app.ui.buttons.FilledButtonMedium
import theme.Spacing
import theme.ThemeProvider

/**
 * Save button component.
 *
 *
 * @param modifier Modifier to be applied to the button container.
 * @param buttonState Current button state (Visible, Loading).
 * @param onClickListener Callback triggered when button is clicked.
 */
@Composable
fun SaveButton(
    modifier: Modifier = Modifier,
    buttonState: ButtonState,
    onClickListener: () -> Unit
) {

    // The divider's thickness comes from a dimension resource, and its colour comes from the
    // theme's divider colour.
    val edgeStrokeWidth = dimensionResource(DimenIds.borderWidth)
    val colors = ThemeProvider.colors

    // The caller's modifier comes first, so the border, full width and padding are added after it.
    // The bottom padding is Spacing.s, smaller than the Spacing.m on the other sides.
    Box(modifier = modifier
        .singleEdgeBorder(
            edgeStrokeWidth,
            colors.divider,
            Edge.Top
        )
        .fillMaxWidth()
        .padding(
            start = Spacing.m,
            top = Spacing.m,
            end = Spacing.m,
            bottom = Spacing.s
        )
    ) {
        when (buttonState) {
            // While loading, the button is not composed at all, so onClickListener cannot fire
            // again until the state returns to Visible.
            ButtonState.Loading -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center).size(Spacing.progressSize).padding(Spacing.xxxs),
                    color = colors.primary,
                )
            }
            ButtonState.Visible -> {
                // The button fills the padded width and shows the save label.
                FilledButtonMedium(
                    Modifier.fillMaxWidth(),
                    onClickListener,
                    stringResource(StringIds.save)
                )
            }
        }
    }
}
