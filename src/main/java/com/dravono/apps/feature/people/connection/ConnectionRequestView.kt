/*
 * Draws the screen for sending a connection request: a text area for an optional message of at
 * most 1000 characters, a send button, and a "meeting instead" button. The typed message is kept
 * as local state and passed to onConnectClicked only when send is pressed. The InviteButtonState
 * argument decides whether the meeting button is active, disabled with an explanatory caption, or
 * absent. The message suggestions are handed straight to the text area.
 */
package com.dravono.apps.feature.people.connection

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.buttons.FilledButtonMedium
import app.ui.buttons.OutlinedButtonMedium
import com.dravono.apps.core.ui.compose.components.textarea.SuggestionsTextArea
import com.dravono.apps.feature.people.R
import kotlinx.collections.immutable.ImmutableList
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
internal fun ConnectionRequestView(
    meetingInsteadButtonState: InviteButtonState,
    messageSuggestion: ImmutableList<String>,
    onConnectClicked: (String) -> Unit,
    onMeetingClicked: () -> Unit,
) {
    // Because this uses remember, the text survives recomposition but starts empty again whenever
    // the composable enters composition anew.
    var message by remember { mutableStateOf("") }
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(Spacing.m),
            verticalArrangement = Arrangement.spacedBy(Spacing.m),
            horizontalAlignment = Alignment.Start,
        ) {
            SuggestionsTextArea(
                value = message,
                hint = stringResource(R.string.connection_request_message_placeholder),
                label = stringResource(R.string.connection_request_message_label),
                counter = stringResource(R.string.connection_request_message_counter, message.length, 1000),
                suggestions = messageSuggestion,
                onValueChange = {
                    message = it.take(1000)
                },
            )
            FilledButtonMedium(
                text = stringResource(R.string.connection_request_send),
                onClick = { onConnectClicked(message) },
                modifier = Modifier.fillMaxWidth(),
            )
            // Only Disabled carries data: a string resource id used for the explanation shown
            // under the button.
            when (meetingInsteadButtonState) {
                InviteButtonState.Enabled -> MeetingInsteadButton(
                    enabled = true,
                    onClick = onMeetingClicked,
                )
                is InviteButtonState.Disabled ->
                    MeetingInsteadButtonDisabledWithExplanation(meetingInsteadButtonState.message)
                // Nothing is drawn, so the column ends with the send button.
                InviteButtonState.Hidden -> {
                    // No Op
                }
            }
        }
    }
}

@Composable
private fun MeetingInsteadButton(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    OutlinedButtonMedium(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.connection_request_meeting_instead),
        onClick = onClick,
        enabled = enabled,
    )
}

@Composable
private fun MeetingInsteadButtonDisabledWithExplanation(@StringRes message: Int) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.s),
        horizontalAlignment = Alignment.Start,
    ) {
        // The button is disabled, so its empty click handler is never needed.
        MeetingInsteadButton(
            enabled = false,
            onClick = { }, // No Op
        )
        // The explanation is centred beneath the disabled button in the small label style.
        Text(
            text = stringResource(message),
            modifier = Modifier.fillMaxWidth(),
            color = ThemeProvider.colors.stableFlag,
            style = Typography.LabelStyles.labelTiny,
            textAlign = TextAlign.Center,
        )
    }
}
