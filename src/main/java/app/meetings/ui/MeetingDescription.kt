/*
 * Renders a meeting's description section as a centered column of a divider, a localized title,
 * the description text and an optional action button. MeetingDescription lays these out and passes
 * its current DescriptionButtonState to DescriptionActionButton. That helper picks the icon and
 * label for the state, or draws nothing. A tap hands that same state back through onButtonClick,
 * so the caller decides what the next state is and recomposes with it.
 */
package app.meetings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dravono.apps.feature.meetings.DescriptionButtonState
import com.dravono.apps.feature.meetings.MeetingDimens
import com.dravono.apps.feature.meetings.MeetingDrawables
import com.dravono.apps.feature.meetings.MeetingStrings
import theme.Spacing
import theme.ThemeProvider
import theme.Typography
import app.ui.buttons.OutlinedButtonSmall
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

@Composable
fun MeetingDescription(
    description: String,
    descriptionButtonState: DescriptionButtonState,
    onButtonClick: (DescriptionButtonState) -> Unit
) {
    // The top padding is smaller than the other three sides, and spacedBy puts an xxl gap between
    // the placed children.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Spacing.xxl,
                top = Spacing.m,
                end = Spacing.xxl,
                bottom = Spacing.xxl
            ),
        verticalArrangement = Arrangement.spacedBy(Spacing.xxl),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The divider's own color is transparent, so the visible line comes from the background
        // modifier. Its height is capped by the dimension resource.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = dimensionResource(id = MeetingDimens.dividerMaxHeight))
                .background(color = ThemeProvider.colors.divider),
            color = Color.Transparent
        )
        Text(
            text = stringResource(id = MeetingStrings.descriptionTitle),
            color = ThemeProvider.colors.primary,
            style = Typography.headingLarge
        )

        Text(
            text = description,
            color = ThemeProvider.colors.textPrimary,
            style = Typography.bodyMedium
        )

        // The lambda captures the state used in this composition, so the callback receives the
        // state the button was showing when tapped, not a toggled value.
        DescriptionActionButton(
            descriptionButtonState = descriptionButtonState,
            onButtonClick = { onButtonClick.invoke(descriptionButtonState) }
        )
    }
}

@Composable
private fun DescriptionActionButton(
    descriptionButtonState: DescriptionButtonState,
    onButtonClick: () -> Unit
) {
    // Expanded and collapsed differ only in drawable and string resource; both buttons share the
    // same click handler.
    when (descriptionButtonState) {
        DescriptionButtonState.ExpandedState -> {
            OutlinedButtonSmall(
                iconRes = MeetingDrawables.expandedIcon,
                text = stringResource(id = MeetingStrings.expandedButtonText),
                onClick = onButtonClick
            )
        }

        DescriptionButtonState.CollapsedState -> {
            OutlinedButtonSmall(
                iconRes = MeetingDrawables.collapsedIcon,
                text = stringResource(id = MeetingStrings.collapsedButtonText),
                onClick = onButtonClick
            )
        }

        // In the hidden state no button is emitted, so the section ends with the description text.
        DescriptionButtonState.HiddenState -> { }
    }
}
