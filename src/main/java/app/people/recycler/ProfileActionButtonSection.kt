/*
 * Lays out the action buttons of a person profile in Compose. ProfileActionButtonSection picks a
 * layout from MeetingButtonState and two flags, and every button reports a PersonProfileAction
 * through the single callbacks lambda. A Meeting state shows a wide meeting button with at most
 * one icon button beside it. The Connect state shows message and video-call buttons, a lone
 * connect button, or nothing when both flags are false. All rows share the same button-height
 * dimension.
 */
package app.people.recycler

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.ui.buttons.FilledButtonMedium
import app.ui.buttons.OutlinedButtonMedium
import app.ui.buttons.OutlinedIconOnlyButtonLarge
import com.dravono.apps.feature.people.PeopleDimens
import com.dravono.apps.feature.people.PeopleRes
import com.dravono.apps.feature.people.PeopleStrings
import com.dravono.apps.feature.people.person.MeetingButtonState
import theme.Spacing

/**
 * A full-width filled button that triggers the connect action supplied by the caller.
 */
@Composable
private fun ConnectButtonView(
    onClick: () -> Unit,
) {
    FilledButtonMedium(
        onClick = onClick,
        text = stringResource(id = PeopleRes.connect),
        icon = PeopleStrings.primaryActionIcon,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = PeopleDimens.buttonHeight)),
    )
}

/**
 * The meeting button takes all remaining width through weight, and the icon button keeps its own
 * size. showMessage wins over showVideoCall, and when both are false only the meeting button
 * appears.
 */
@Composable
private fun MeetingButtonWithMessageOrConnectButtonView(
    meetingButtonState: MeetingButtonState.Meeting,
    showMessage: Boolean,
    showVideoCall: Boolean,
    callbacks: (PersonProfileAction) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = PeopleDimens.buttonHeight)),
        horizontalArrangement = Arrangement.spacedBy(Spacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FilledButtonMedium(
            onClick = { callbacks(meetingButtonState.dispatchAction()) },
            text = stringResource(id = PeopleRes.meeting),
            icon = PeopleStrings.primaryActionIcon,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
        )

        if (showMessage) {
            OutlinedIconOnlyButtonLarge(
                onClick = { callbacks(PersonProfileAction.SendMessage) },
                iconRes = PeopleStrings.messageIcon,
            )
        } else if (showVideoCall) {
            OutlinedIconOnlyButtonLarge(
                onClick = { callbacks(PersonProfileAction.ConnectClick) },
                iconRes = PeopleStrings.connectIcon,
            )
        }
    }
}

// Maps the meeting button state to the action sent when the meeting button is clicked.
private fun MeetingButtonState.Meeting.dispatchAction(): PersonProfileAction =
    when (this) {
        // This when has no else branch, so every Meeting value must be mapped here before the code
        // compiles.
        MeetingButtonState.Meeting.RequestAuthorization -> PersonProfileAction.RequestAuthorization
        MeetingButtonState.Meeting.BookMeeting -> PersonProfileAction.BookMeeting
    }

/**
 * The message button fills the width left after the Spacing.s gap and the video-call icon button.
 */
@Composable
private fun MessageAndVideoCallButtonView(
    onMessageClick: () -> Unit,
    onVideoCallClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = PeopleDimens.buttonHeight)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OutlinedButtonMedium(
            onClick = onMessageClick,
            text = stringResource(id = PeopleRes.message),
            icon = PeopleStrings.messageIcon,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
        )
        Spacer(modifier = Modifier.width(Spacing.s))
        OutlinedIconOnlyButtonLarge(
            onClick = onVideoCallClick,
            iconRes = PeopleStrings.videoCallIcon,
        )
    }
}

/**
 * The caller's modifier is applied before fillMaxWidth, so its own size constraints come first in
 * the chain.
 */
@Composable
fun ProfileActionButtonSection(
    meetingButtonState: MeetingButtonState,
    showMessage: Boolean,
    showVideoCall: Boolean,
    callbacks: (PersonProfileAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.s),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when (meetingButtonState) {
            is MeetingButtonState.Meeting -> {
                MeetingButtonWithMessageOrConnectButtonView(
                    meetingButtonState = meetingButtonState,
                    showMessage = showMessage,
                    showVideoCall = showVideoCall,
                    callbacks = callbacks,
                )
            }
            MeetingButtonState.Connect -> {
                // In Connect state showMessage takes precedence. With both flags false the Column
                // has no children and shows nothing.
                if (showMessage) {
                    MessageAndVideoCallButtonView(
                        onMessageClick = { callbacks(PersonProfileAction.SendMessage) },
                        onVideoCallClick = { callbacks(PersonProfileAction.VideoCall) },
                    )
                } else if (showVideoCall) {
                    // When only video calling is allowed, a connect button is shown instead, and
                    // it sends ConnectClick.
                    ConnectButtonView(
                        onClick = { callbacks(PersonProfileAction.ConnectClick) },
                    )
                }
            }
        }
    }
}
