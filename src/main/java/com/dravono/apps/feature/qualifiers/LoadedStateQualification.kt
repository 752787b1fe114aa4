/*
 * Renders the loaded qualification screen as a scrollable form stacked above a save button that
 * stays outside the scroll. Every section reads its data from the one Loaded state, and every user
 * action is handed straight to a caller-supplied lambda, so nothing here changes state itself. The
 * order of the children in the inner column is the order they appear on screen.
 */
package com.dravono.apps.feature.qualifiers

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import profile.ProfileInfoComponent
import app.survey.question.ExhibitorComponent
import app.survey.question.QuestionList
import app.survey.question.SaveButton
import app.survey.question.ScoreNotesComponentCallbacks
import app.survey.question.ScoreNotesComponent

@Composable
fun LoadedStateQualification(
    state: QualificationState.Loaded,
    onMultiSelectChecked: (String, String, Boolean) -> Unit,
    onSingleOptionSelect: (String, String) -> Unit,
    onTextChange: (String, String) -> Unit,
    onSaveFormPressed: () -> Unit,
    onExhibitorChangePressed: () -> Unit,
    onEventChangePressed: () -> Unit,
    onCreateFormClick: () -> Unit,
    scoreNotesComponentCallbacks: ScoreNotesComponentCallbacks
) {
    // Read once per composition so the pointer handler below can clear focus without looking up
    // the composition local inside the gesture coroutine.
    val focusManager = LocalFocusManager.current

    Column {
        // weight(1f) gives the scrolling part only the height the save button leaves free, which
        // keeps the button pinned at the bottom instead of scrolling away with the form.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .pointerInput(Unit) {
                    // A completed tap anywhere on the form clears the current focus.
                    awaitEachGesture {
                        // The Initial pass lets this parent see the press before the fields and
                        // buttons inside it do, and nothing is consumed here, so those children
                        // still get their own clicks.
                        awaitFirstDown(pass = PointerEventPass.Initial)
                        // This returns null when the gesture is cancelled rather than released, so
                        // only a finished press reaches the focus clearing.
                        val up = waitForUpOrCancellation(pass = PointerEventPass.Initial)
                        if (up != null) {
                            // With force set to false, a focused element that refuses to give up
                            // focus keeps it.
                            focusManager.clearFocus(force = false)
                        }
                    }
                }
        ) {
            EventComponent(
                state.eventState,
                onEventChangePressed
            )

            ExhibitorComponent(
                state.exhibitorState,
                onExhibitorChangePressed,
            )

            ProfileInfoComponent(
                profileData = state.profileData,
                modifier = Modifier.padding(16.dp)
            )

            // The flag decides whether this section appears, independently of whether questions
            // exist.
            if (state.noFormSectionVisible) {
                NoFormComponent(onCreateFormClick = onCreateFormClick)
            }

            // When the list is empty, nothing is composed for the questions, and the notes section
            // follows directly after the earlier sections.
            if (state.questions.isNotEmpty()) {
                QuestionList(
                    questions = state.questions,
                    onMultiSelectChecked = onMultiSelectChecked,
                    onSingleOptionSelect = onSingleOptionSelect,
                    onTextChange = onTextChange,
                )
            }

            ScoreNotesComponent(
                notes = state.ratingAndNotes.notes,
                rating = state.ratingAndNotes.rating,
                callbacks = scoreNotesComponentCallbacks,
            )
        }

        // navigationBarsPadding lifts the button above the system navigation bar.
        SaveButton(
            buttonState = state.buttonState,
            onClickListener = onSaveFormPressed,
            modifier = Modifier.navigationBarsPadding()
        )
    }
}
