/*
 * Builds a meeting-booking screen in Compose: participants, date/time and place appear as tappable
 * slots, followed by a description, an optional message and a pinned button that submits both
 * texts. BookMeetingView owns the description and message text as remembered MutableState. It
 * passes plain values down, along with callbacks that write back into those states.
 * MeetingDescriptionAndMessageView keeps its own visibility state that decides, for each field,
 * whether a slot, an input or an add button is shown, and the private on... functions are its only
 * transitions. Typed text passes through a 1000-character cut before reaching state, and the
 * request button reads both states at click time.
 */
package com.dravono.apps.feature.briledor.meet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dravono.apps.core.common.capitalizeFirst
import com.dravono.apps.core.ui.compose.components.textarea.SuggestionsTextArea
import com.dravono.apps.core.ui.compose.components.textarea.TextArea
import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.meet.slotpicker.SlotPicker
import app.ui.buttons.FilledButtonMedium as FilledButton
import app.ui.buttons.OutlinedButtonSmall
import app.ui.compose.Edge as BorderSide
import app.ui.compose.singleEdgeBorder as sideBorder
import theme.Spacing
import theme.ThemeProvider
import kotlinx.collections.immutable.ImmutableList

/**
 * Description input that requests focus once each time it enters composition. LaunchedEffect(Unit)
 * does not rerun on recomposition, so typing does not steal focus again, but collapsing the
 * description to its slot and reopening it does.
 */
@Composable
private fun DescriptionTextArea(description: String, onDescriptionChanged: (String) -> Unit) {
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // The counter shows the current length against a fixed 1000. Typed text is cut to 1000 before
    // reaching state, so typing cannot push the count past 1000; an initial meetingDescription
    // longer than that is not cut and would show a larger count.
    TextArea(
        value = description,
        label = stringResource(R.string.meeting_booking_description_input_title),
        modifier = Modifier.focusRequester(focusRequester),
        hint = stringResource(R.string.meeting_booking_message_input_hint),
        counter = stringResource(R.string.counter_maximum_characters, description.length, 1000),
        onValueChange = { onDescriptionTextChanged(onDescriptionChanged, it) },
    )
}

/**
 * Same focus-on-entry behaviour as DescriptionTextArea, with the suggestions list handed through
 * to SuggestionsTextArea. Edits go through onMessageTextChanged, so the same 1000-character cut
 * applies to the message.
 */
@Composable
private fun MessageTextAreaWithSuggestions(
    message: String,
    messageSuggestions: ImmutableList<String>,
    onMessageChanged: (String) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    SuggestionsTextArea(
        value = message,
        label = stringResource(R.string.meeting_booking_message_title),
        modifier = Modifier.focusRequester(focusRequester),
        hint = stringResource(R.string.meeting_booking_message_suggestion),
        counter = stringResource(R.string.counter_maximum_characters, message.length, 1000),
        suggestions = messageSuggestions,
        onValueChange = { onMessageTextChanged(onMessageChanged, it) },
    )
}

@Composable
private fun AddChatMessageButton(onClick: () -> Unit) {
    OutlinedButtonSmall(
        iconRes = R.drawable.add_chat_icon,
        text = stringResource(R.string.meeting_booking_add_message),
        onClick = onClick,
    )
}

//region local state

private fun getMeetingState(state: MutableState<DescriptionAndMessageViewVisibilityStates>) = state.value
private fun setMeetingState(state: MutableState<DescriptionAndMessageViewVisibilityStates>, value: DescriptionAndMessageViewVisibilityStates) {
    state.value = value
}

/**
 * Reopens the description input and chooses the message side from the message text at that moment.
 * An empty or whitespace-only message gives ShowAddMessageButton, while "Hi" gives ShowMessage, so
 * an emptied message falls back to the add button rather than an empty slot.
 */
private fun onDescriptionSubmitted(message: String, state: MutableState<DescriptionAndMessageViewVisibilityStates>) {
    setMeetingState(
        state,
        DescriptionAndMessageViewVisibilityStates(
            DescriptionVisibilityState.ExpandedInputFiled,
            if (message.isBlank()) {
                MessageInputState.ShowAddMessageButton
            } else {
                MessageInputState.ShowMessage
            },
        )
    )
}

/**
 * Collapses the description to its slot and opens the message input. It is reached by tapping the
 * message slot.
 */
private fun onSuggestionsRequested(state: MutableState<DescriptionAndMessageViewVisibilityStates>) {
    setMeetingState(
        state,
        DescriptionAndMessageViewVisibilityStates(
            DescriptionVisibilityState.ShowDescription,
            MessageInputState.ExpandedInputFiled,
        )
    )
}

/**
 * Sets exactly the same state as onSuggestionsRequested. It is reached from the add-message
 * button, so both paths end with the description collapsed and the message input open.
 */
private fun onSuggestionsDismissed(state: MutableState<DescriptionAndMessageViewVisibilityStates>) {
    setMeetingState(
        state,
        DescriptionAndMessageViewVisibilityStates(
            DescriptionVisibilityState.ShowDescription,
            MessageInputState.ExpandedInputFiled,
        )
    )
}

/**
 * Picks the placeholder resource for the description slot: a blank description gets
 * meeting_booking_message_placeholder, and any other text gets meeting_booking_description.
 */
private fun getDescriptionHint(meetingDescription: String): Int {
    return if (meetingDescription.isBlank()) {
        R.string.meeting_booking_message_placeholder
    } else {
        R.string.meeting_booking_description
    }
}
/**
 * These wrappers are what BookMeetingView's callbacks call, and they store the already-cut text
 * without further checks.
 */
private fun onDescriptionChanged(state: MutableState<String>, value: String) {
    setDescription(state, value)
}
private fun onMessageChanged(state: MutableState<String>, value: String) {
    setMessage(state, value)
}

//endregion
//region State actions

// Input is cut to at most 1000 characters
private fun onMessageTextChanged(onMessageChanged: (String) -> Unit, text: String) {
    onMessageChanged.invoke(text.take(1000))
}

/**
 * For example, pasting 1200 characters keeps only the first 1000, and the counter then reads 1000
 * against 1000.
 */
private fun onDescriptionTextChanged(onDescriptionChanged: (String) -> Unit, text: String) {
    onDescriptionChanged.invoke(text.take(1000))
}

/**
 * Reads both states when clicked, so the latest typed text is sent even if its input is collapsed
 * to a slot. The description is passed first and the message second, and a blank message is passed
 * as is.
 */
private fun onRequestMeetingClicked(
    onRequestMeetingClick: (String, String) -> Unit,
    description: MutableState<String>,
    message: MutableState<String>
) {
    onRequestMeetingClick.invoke(
        getDescription(description),
        getMessage(message),
    )
}

private fun getMessage(state: MutableState<String>) = state.value
private fun setMessage(state: MutableState<String>, value: String) {
    state.value = value
}

private fun getDescription(state: MutableState<String>) = state.value
private fun setDescription(state: MutableState<String>, value: String) {
    state.value = value
}

//endregion
//region Composable state holders

@Composable
private fun MeetingDescriptionAndMessageView(
    description: String,
    message: String,
    messageSuggestions: ImmutableList<String>,
    onDescriptionChanged: (String) -> Unit,
    onMessageChanged: (String) -> Unit
) {

    //region Localstate
    val meetingState = remember {
        // Starts with the description input open and the add-message button shown. This remember
        // has no key, so the visibility survives recomposition and changes to description or
        // message text, and it resets only when the view leaves composition.
        mutableStateOf(
            DescriptionAndMessageViewVisibilityStates(
                DescriptionVisibilityState.ExpandedInputFiled,
                MessageInputState.ShowAddMessageButton,
            )
        )
    }
    //endregion

    //region UI

    // Collapsed description, shown as a slot that reopens the input
    if (getMeetingState(meetingState).descriptionVisibilityState is DescriptionVisibilityState.ShowDescription) {
        // The text falls back to the title string when the description is blank, and
        // getDescriptionHint supplies the placeholder.
        SlotPicker(
            iconRes = R.drawable.calendar_icon,
            text = description.ifBlank { stringResource(R.string.meeting_booking_description_title) },
            placeHolderText = getDescriptionHint(description),
        ) {
            // Tapping the collapsed description reopens its input and uses the current message to
            // decide between the message slot and the add button.
            onDescriptionSubmitted(message, meetingState)
        }
    }

    // Entered message, shown as a slot that reopens the input
    if (getMeetingState(meetingState).messageVisibilityState is MessageInputState.ShowMessage) {
        SlotPicker(
            iconRes = R.drawable.chat_icon,
            text = message,
            placeHolderText = R.string.meeting_booking_description,
        ) {
            // Tapping the message slot collapses the description and reopens the message input
            // with its current text.
            onSuggestionsRequested(meetingState)
        }
    }

    // Each visibility field holds one value at a time, so at most one of the description slot or
    // input is shown. Likewise, the message side shows at most one of its slot, input or add
    // button.
    if (getMeetingState(meetingState).descriptionVisibilityState is DescriptionVisibilityState.ExpandedInputFiled) {
        DescriptionTextArea(
            description = description,
            onDescriptionChanged = onDescriptionChanged,
        )
    }

    // Message input with suggestions
    if (getMeetingState(meetingState).messageVisibilityState is
        MessageInputState.ExpandedInputFiled) {
        MessageTextAreaWithSuggestions(
            message = message,
            messageSuggestions = messageSuggestions,
            onMessageChanged = onMessageChanged
        )
    }

    if (getMeetingState(meetingState).messageVisibilityState is
        MessageInputState.ShowAddMessageButton) {
        // The button appears in the initial state and after reopening the description with a blank
        // message, and pressing it opens the message input.
        AddChatMessageButton {
            onSuggestionsDismissed(meetingState)
        }
    }

    //endregion
}

//endregion

@Composable
fun BookMeetingView(
    dateTime: String,
    participants: String,
    place: String,
    meetingDescription: String?,
    messageSuggestions: ImmutableList<String>,
    onEditDataTimeClick: () -> Unit,
    onEditParticipantsClick: (() -> Unit)?,
    onEditPlaceClick: () -> Unit,
    onRequestMeetingClick: (String, String) -> Unit
) {
    //region LocalState
    val scrollState = rememberScrollState()
    // The message state has no remember key, so its text is kept across recompositions and is lost
    // only when the screen leaves composition.
    val message = remember {
        mutableStateOf("")
    }
    // This state is keyed on meetingDescription. When the caller passes a different value, the
    // state is recreated and replaces any typed description, and null becomes "".
    val description = remember(meetingDescription) {
        mutableStateOf(meetingDescription ?: "")
    }

    //endregion

    //region UI
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeProvider.colors.background)
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)),
    ) {
        // weight(1f) gives this scrolling column the height left over after the bottom Box, which
        // keeps the request button pinned below the scrolled content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(Spacing.m)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(Spacing.m),
        ) {
            // onEditParticipantsClick may be null and is passed to SlotPicker unchanged.
            SlotPicker(
                iconRes = R.drawable.person_icon,
                text = participants,
                placeHolderText = R.string.meeting_booking_guests,
                onClick = onEditParticipantsClick,
            )

            SlotPicker(
                iconRes = R.drawable.clock_icon,
                text = dateTime,
                placeHolderText = R.string.meeting_booking_description,
            ) {
                onEditDataTimeClick()
            }

            SlotPicker(
                iconRes = R.drawable.location_icon,
                text = place,
                placeHolderText = R.string.meeting_booking_description,
            ) {
                onEditPlaceClick()
            }

            // The values are read from state here, so each edit recomposes this view with the new
            // text. The lambdas write into the same states that the request button reads.
            MeetingDescriptionAndMessageView(
                description = getDescription(description),
                message = getMessage(message),
                messageSuggestions = messageSuggestions,
                onDescriptionChanged = { onDescriptionChanged(description, it) },
                onMessageChanged = { onMessageChanged(message, it) }
            )
        }

        // The Box sits outside the scrolling column, with a top border separating it from the
        // content. The outer Column's bottom navigation-bar inset keeps the button above the
        // system bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeProvider.colors.surface)
                .sideBorder(1.dp, ThemeProvider.colors.border, BorderSide.Top)
                .padding(Spacing.m)
        ){
            FilledButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    onRequestMeetingClicked(
                        onRequestMeetingClick, description, message
                    )
                },
                text = stringResource(R.string.meeting_booking_request_meeting).capitalizeFirst(),
            )
        }
    }
    //endregion
}
