/*
 * Draws a padded header row with a title on the left and, only when a click handler is supplied,
 * an action label on the right that runs that handler.
 */
package app.meetings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dravono.apps.feature.briledor.BrileDorStyleIds
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun ParticipantHeaderComponent(
    onClicked: (() -> Unit)?,
) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = Spacing.m, vertical = Spacing.s),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the title take all the space the action label does not use, keeping the
        // label pinned to the end.
        Text(
            text = stringResource(id = BrileDorStyleIds.participantHeaderTitle),
            modifier = Modifier.weight(1f),
            color = ThemeProvider.colors.textPrimary,
            textAlign = TextAlign.Start,
            style = Typography.titleSmall,
        )
        // The action text is only clickable when a click handler is given
        val modifier = onClicked?.let {
            // The interaction source is remembered so it survives recomposition, and the unbounded
            // ripple can draw beyond the label's bounds.
            Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                onClick = it,
            )
        } ?: Modifier
        // With a null handler no action text is emitted, leaving the title alone in the row.
        onClicked?.let {
            Text(
                text = stringResource(id = BrileDorStyleIds.participantHeaderAction),
                modifier = modifier.padding(horizontal = Spacing.m, vertical = Spacing.s),
                color = ThemeProvider.colors.actionText,
                textAlign = TextAlign.End,
                style = Typography.titleMedium,
            )
        }
    }
}
