/*
 * Renders the bottom bar of the participant selection screen, swapping its one child by the
 * SlotsAvailability value: a next button when slots are available, a retry button on error, a
 * spinner while loading and a message when there are no slots. The bar holds no state of its own
 * and only forwards clicks to the caller's onNextClick and onRetryClick lambdas.
 */
package app.invitation.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.Edge
import app.ui.compose.singleEdgeBorder as edgeBorder
import app.ui.buttons.FilledButtonMedium as FilledButton
import app.ui.buttons.GhostButtonMedium
import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.meet.invitation.SlotsAvailability
import theme.Typography
import theme.Spacing
import theme.ThemeProvider

@Composable
internal fun SelectParticipantBottomBar(
    modifier: Modifier = Modifier,
    state: SlotsAvailability,
    onNextClick: () -> Unit,
    onRetryClick: () -> Unit,
) {
    // Padding is applied before heightIn, so the minimum height limits the content area inside the
    // padding, and the top border is drawn outside both.
    Column(
      modifier = modifier
        .fillMaxWidth()
        .edgeBorder(1.dp, MaterialTheme.colorScheme.outlineVariant, Edge.Top)
        .padding(dimensionResource(R.dimen.select_participant_bottom_bar_padding))
        .heightIn(min = dimensionResource(R.dimen.select_participant_bottom_bar_min_height)),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // During a transition the old and new contents are both composed, so each branch reads
        // from targetState and not from state, or the outgoing content would show the new value.
        AnimatedContent(
            targetState = state,
            label = "animated bar content"
        ) { targetState ->
            when (targetState) {
                is SlotsAvailability.Available -> {
                    // Available carries buttonEnabled, so the next button can be visible yet
                    // disabled.
                    FilledButton(
                        onClick = onNextClick,
                        text = stringResource(R.string.select_participants_next),
                        enabled = targetState.buttonEnabled
                    )
                }

                // Error, Loading and NoSlots are matched by equality with single values, not by
                // type, so they carry no data.
                SlotsAvailability.Error -> {
                    GhostButtonMedium(
                        onClick = onRetryClick,
                        text = stringResource(R.string.select_participants_retry),
                    )
                }

                // The spinner is sized by Spacing.xl, so the bar's height in this state follows
                // that token and the minimum height.
                SlotsAvailability.Loading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(Spacing.xl),
                        color = MaterialTheme.colorScheme.primary,
                    )
                }

                // NoSlots offers no button, so neither callback can fire while it is shown.
                SlotsAvailability.NoSlots -> {
                    Text(
                        text = stringResource(R.string.select_participants_no_slots),
                        color = ThemeProvider.colors.onSurface,
                        style = Typography.bodyMedium,
                    )
                }
            }
        }
    }
}
