/*
 * Renders an Actions value as a row of buttons and reports taps as MeetingAction values through
 * onClick. With both actions, a weighted primary button sits beside a square icon-only discussion
 * button. With only a primary action, that button spans the full width at the single-button
 * height. With no primary action nothing is drawn, even if a secondary action exists.
 * PrimaryActionComponent picks filled or outlined style from showAsFilledButton.
 */
package app.meetings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.dravono.apps.feature.meetings.MeetingDimens
import com.dravono.apps.feature.meetings.MeetingDrawables

import app.ui.buttons.OutlinedButtonMedium
import app.ui.buttons.FilledButtonMedium
import app.ui.buttons.OutlinedIconOnlyButtonMedium

import theme.Spacing

@Composable
fun MeetingActionButtonSection(
    actions: Actions,
    onClick: (MeetingAction) -> Unit,
) {
    when {
        // This case must be tested first, since the next branch also matches whenever a primary
        // action exists.
        actions.primaryAction != null && actions.secondaryAction != null -> {
            PrimaryAndSecondaryActionButtonView(
                actions.primaryAction,
                actions.secondaryAction,
                onClick
            )
        }
        actions.primaryAction != null -> {
            Row(modifier = Modifier.fillMaxWidth()) {
                PrimaryActionComponent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(MeetingDimens.singleActionButtonHeight)),
                    actions.primaryAction,
                    onClick = { onClick(actions.primaryAction.behavior) }
                )
            }
        }
        else -> {}
    }
}

@Composable
private fun PrimaryActionComponent(
    modifier: Modifier,
    primaryAction: ButtonAction.PrimaryAction,
    onClick: () -> Unit,
) {
    if (primaryAction.showAsFilledButton) {
        FilledButtonMedium(
            modifier = modifier,
            onClick = onClick,
            text = primaryAction.text,
            icon = primaryAction.drawableRes,
        )
    } else {
        OutlinedButtonMedium(
            modifier = modifier,
            onClick = onClick,
            text = primaryAction.text,
            icon = primaryAction.drawableRes,
        )
    }
}

@Composable
fun PrimaryAndSecondaryActionButtonView(
    primaryAction: ButtonAction.PrimaryAction,
    secondaryAction: ButtonAction.SecondaryAction,
    onClick: (MeetingAction) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(MeetingDimens.actionButtonHeight)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1.0f) gives the primary button all width left over after the spacer and the
        // fixed-size icon button.
        PrimaryActionComponent(
            modifier = Modifier
                .weight(1.0f)
                .fillMaxHeight(),
            primaryAction = primaryAction,
            onClick = { onClick(primaryAction.behavior) }
        )

        Spacer(
            modifier = Modifier
                .width(Spacing.s)
        )

        // Sized square to actionButtonHeight to match the row height. The icon is always the
        // discussion icon; only the click behavior comes from secondaryAction.
        OutlinedIconOnlyButtonMedium(
            modifier = Modifier.size(dimensionResource(MeetingDimens.actionButtonHeight)),
            iconRes = MeetingDrawables.discussionIcon,
            onClick = { onClick(secondaryAction.behavior) }
        )
    }
}
