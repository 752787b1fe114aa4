/*
 * Draws the body of the meeting overflow bottom sheet: a theme-coloured surface with rounded top
 * corners that holds one column of menu rows. The reschedule state picks between an active
 * reschedule row and a block that explains why rescheduling is blocked. That block ends in a
 * disabled reschedule row. A red cancel row follows only when its flag is set. The composable
 * keeps no state of its own and only forwards clicks to the lambdas it is given.
 */
package app.meetings.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.menu.MenuRow
import com.dravono.apps.feature.meetings.MeetingDrawables
import com.dravono.apps.feature.meetings.MeetingOverflowMenuState
import com.dravono.apps.feature.meetings.MeetingStrings
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/**
 * Both click lambdas are passed through unchanged, so the caller decides what happens after a
 * click.
 */
@Composable
fun MeetingOverflowMenu(
    rescheduleButtonState: MeetingOverflowMenuState.RescheduleButtonState,
    canShowCancelMeetingButton: Boolean,
    onRescheduleClicked: () -> Unit,
    onCancelClicked: () -> Unit,
) {
    // Only the top corners are rounded, and the shadow is a fixed 8 dp.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(),
        shape = RoundedCornerShape(
            topStart = Spacing.m,
            topEnd = Spacing.m,
        ),
        color = ThemeProvider.colors.onPrimary,
        shadowElevation = 8.dp,
    ) {
        Column(
            modifier = Modifier
                .padding(Spacing.s)
                .fillMaxWidth()
                .wrapContentSize(),
        ) {
            // NotPossible is matched by type because it carries a reason, while Possible is
            // compared by equality with a single value.
            when (rescheduleButtonState) {
                is MeetingOverflowMenuState.RescheduleButtonState.NotPossible -> {
                    // The reason string is shown exactly as given, beneath a fixed title.
                    RescheduleNotPossibleComponent(reason = rescheduleButtonState.reason)
                }

                // Only this branch wires onRescheduleClicked; the other branch renders a row whose
                // click does nothing.
                MeetingOverflowMenuState.RescheduleButtonState.Possible -> {
                    MenuRow(
                        modifier = Modifier.fillMaxWidth(),
                        iconRes = MeetingDrawables.RefreshIcon,
                        text = stringResource(MeetingStrings.RescheduleMeeting),
                        onClick = onRescheduleClicked,
                    )
                }
            }

            // This check does not depend on the reschedule state, and both reschedule branches
            // render something, so the column is never empty even when this flag is false.
            if (canShowCancelMeetingButton) {
                // The theme's error colour sets this row apart from the reschedule row.
                MenuRow(
                    modifier = Modifier.fillMaxWidth(),
                    iconRes = MeetingDrawables.CancelIcon,
                    text = stringResource(MeetingStrings.CancelMeeting),
                    color = ThemeProvider.colors.error,
                    onClick = onCancelClicked,
                )
            }
        }
    }
}

/**
 * Emits the title, the reason and the disabled row directly into the caller's Column, so they
 * stack vertically there rather than in a layout of their own.
 */
@Composable
private fun RescheduleNotPossibleComponent(
    reason: String,
) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = Spacing.s,
                start = Spacing.s,
                end = Spacing.s,
            ),
        text = stringResource(MeetingStrings.RescheduleNotPossibleTitle),
        color = ThemeProvider.colors.textPrimary,
        textAlign = TextAlign.Center,
        style = Typography.bodyMedium,
    )
    // The title has no bottom padding and the reason has no top padding, so this spacer alone sets
    // the gap between them.
    Spacer(Modifier.size(Spacing.xs))
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Spacing.s,
                end = Spacing.s,
                bottom = Spacing.s,
            ),
        text = reason,
        color = ThemeProvider.colors.textPrimary,
        textAlign = TextAlign.Center,
        style = Typography.bodyLarge,
    )
    // Shown disabled, so the click does nothing.
    MenuRow(
        modifier = Modifier.fillMaxWidth(),
        iconRes = MeetingDrawables.RefreshIcon,
        text = stringResource(MeetingStrings.RescheduleMeeting),
        enabled = false,
        onClick = {},
    )
}
