/*
 * Draws an exhibitor row from an ExhibitorPanelState. When the state is Hidden it draws nothing,
 * not even the divider. When the state is Shown it draws the exhibitor's details with an
 * underlined change button, followed by a full-width divider in the theme's divider colour. A tap
 * on the whole row and a tap on the change button both call onExhibitorChangePressed, so both
 * targets trigger the same action.
 */
package app.survey.question

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.presentation.DimenIds
import app.presentation.StringIds
import components.ExhibitorDetailsViewWithIcon
import components.underlinedButton
import theme.ThemeProvider
import theme.Typography

@Composable
fun ExhibitorComponent(
    exhibitorState: ExhibitorPanelState,
    onExhibitorChangePressed: () -> Unit,
) {
    when (exhibitorState) {
        ExhibitorPanelState.Hidden -> {}
        is ExhibitorPanelState.Shown -> {
            val modifier = Modifier.fillMaxWidth()
            // remember keeps one interaction source across recompositions, so the ripple's press
            // state survives when the row recomposes.
            val interactionSource = remember { MutableInteractionSource() }
            // Padding comes after clickable, so the ripple and tap area include the padded space.
            // Only start, top and bottom are padded here; the gap at the end comes from the
            // button's own end padding.
            ExhibitorDetailsViewWithIcon(
                modifier = modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(color = Color.White),
                        onClick = onExhibitorChangePressed,
                    )
                    .padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
                exhibitor = exhibitorState.exhibitor,
                content = {
                    underlinedButton(
                        modifier = Modifier.padding(end = 16.dp),
                        text = stringResource(StringIds.CHANGE),
                        style = Typography.captionLarge,
                        onClick = onExhibitorChangePressed,
                    )
                },
            )
            // Divider below the exhibitor row
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(DimenIds.DIVIDER_HEIGHT))
                    .background(ThemeProvider.colors.divider),
            )
        }
    }
}
