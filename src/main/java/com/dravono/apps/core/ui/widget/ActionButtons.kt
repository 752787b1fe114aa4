/*
 * Draws a meeting card's answer controls from an ActionButtonStyle. The open case shows an
 * outlined decline button beside an accept button filled with the secondary colour, spaced by
 * Spacing.s. The sending case shows one line of text in that colour, and the empty case emits
 * nothing. The callbacks are passed straight to the buttons.
 */
package com.dravono.apps.core.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.presentation.StringIds
import app.theme.AppColoring
import theme.Spacing

/**
 * The Compose form of [AcceptDeclineView]: decline and accept (filled in the secondary colour) for
 * an open invitation, a line while the answer is sent, nothing otherwise.
 */
@Composable
fun ActionButtons(
    style: ActionButtonStyle,
    coloring: AppColoring,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    modifier: Modifier = Modifier,
) {
    when (style) {
        ActionButtonStyle.JoinWidget -> Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(Spacing.s)) {
            // Decline comes first in the Row, so accept sits at the end, after it.
            OutlinedButton(onClick = onDecline) { Text(stringResource(StringIds.declineMeeting)) }
            Button(
                onClick = onAccept,
                colors = ButtonDefaults.buttonColors(containerColor = Color(coloring.secondaryColor)),
            ) { Text(stringResource(StringIds.acceptMeeting)) }
        }
        ActionButtonStyle.ChangeStatusWidget -> Text(
            stringResource(StringIds.meetingAnswerSending),
            modifier = modifier,
            color = Color(coloring.secondaryColor),
        )
        // Nothing is emitted here, so the modifier is ignored and the composable takes no size.
        ActionButtonStyle.EmptyWidget -> Unit
    }
}
