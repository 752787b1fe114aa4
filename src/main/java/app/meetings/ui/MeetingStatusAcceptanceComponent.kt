/*
 * Renders a rounded surface card for answering a meeting invitation: a title, an optional status
 * line, and a control area whose content is picked by the ActionButtonStyle passed in. The public
 * composable builds the card and hands the style and both callbacks down to a private switch,
 * which shows accept/decline buttons, a progress spinner, or nothing. No state is held here; the
 * caller chooses the style and reacts to the callbacks.
 */
package app.meetings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.ui.buttons.FilledButtonMedium
import app.ui.buttons.OutlinedButtonMedium
import com.dravono.apps.core.ui.widget.ActionButtonStyle
import com.dravono.apps.feature.meetings.MeetingDimens
import com.dravono.apps.feature.meetings.MeetingDrawables
import com.dravono.apps.feature.meetings.MeetingStrings
import theme.Spacing
import theme.ThemeProvider
import theme.Typography
import widgets.IconText

@Composable
fun MeetingStatusAcceptanceComponent(
    modifier: Modifier = Modifier,
    state: ActionButtonStyle,
    statusText: String?,
    onAcceptClicked: () -> Unit,
    onDeclineClicked: () -> Unit,
) {
    // Background is applied before padding, so the rounded surface covers the padded area and the
    // content sits Spacing.m inside its edges.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                ThemeProvider.colors.surface,
                RoundedCornerShape(Spacing.s)
            )
            .padding(Spacing.m),
        verticalArrangement = Arrangement.spacedBy(Spacing.m),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = MeetingStrings.acceptanceTitle),
            color = ThemeProvider.colors.textSecondary,
            style = Typography.subtitle,
        )
        // A null statusText drops the status row entirely, so the card shows only the title and
        // the control area.
        if (statusText != null) {
            IconText(
                Modifier.fillMaxWidth(),
                MeetingDrawables.statusIcon,
                ThemeProvider.colors.onSurface,
                statusText,
            )
        }
        // The card's modifier is not passed on; the control area always uses its own default
        // modifier.
        AcceptDeclineComposeComponent(
            state = state,
            onAcceptClicked = onAcceptClicked,
            onDeclineClicked = onDeclineClicked
        )
    }
}

@Composable
private fun AcceptDeclineComposeComponent(
    modifier: Modifier = Modifier,
    state: ActionButtonStyle,
    onAcceptClicked: () -> Unit,
    onDeclineClicked: () -> Unit,
) {
    Box(
        modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // JoinWidget shows the two buttons, ChangeStatusWidget puts a spinner sized from a
        // dimension resource in their place, and EmptyWidget leaves the centered box empty.
        when (state) {
            ActionButtonStyle.JoinWidget -> {
                AcceptDeclineButtonsComponent(
                    onAcceptClicked = onAcceptClicked,
                    onDeclineClicked = onDeclineClicked
                )
            }

            ActionButtonStyle.ChangeStatusWidget -> {
                CircularProgressIndicator(
                    modifier = Modifier.size(dimensionResource(MeetingDimens.progressIndicatorSize)),
                    color = ThemeProvider.colors.primary
                )
            }
            ActionButtonStyle.EmptyWidget -> {}
        }
    }
}

@Composable
private fun AcceptDeclineButtonsComponent(
    onAcceptClicked: () -> Unit,
    onDeclineClicked: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.s),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both buttons get weight 1f, so they split the row width equally with Spacing.s between
        // them, accept first.
        FilledButtonMedium(
            Modifier.weight(1f),
            onAcceptClicked,
            stringResource(MeetingStrings.accept)
        )
        OutlinedButtonMedium(
            Modifier.weight(1f),
            onDeclineClicked,
            stringResource(MeetingStrings.decline)
        )
    }
}
