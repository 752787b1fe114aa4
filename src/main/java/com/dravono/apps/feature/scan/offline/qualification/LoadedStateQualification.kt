package com.dravono.apps.feature.scan.offline.qualification

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import app.survey.question.ExhibitorComponent
import app.survey.question.QuestionList
import app.survey.question.SaveButton
import app.survey.question.ScoreNotesComponentCallbacks
import app.survey.question.ScoreNotesComponent
import theme.Spacing

/**
 * Composable displaying loaded state of offline qualification form.
 * Shows the exhibitor, the questions (if any), the score/notes component and the save button.
 */
@Composable
fun OfflineLoadedStateQualification(
    state: OfflineQualificationState.Loaded,
    onMultiSelectChecked: (String, String, Boolean) -> Unit,
    onSingleOptionSelect: (String, String) -> Unit,
    onTextChange: (String, String) -> Unit,
    onSaveFormPressed: () -> Unit,
    onExhibitorChangePressed: () -> Unit,
    scoreNotesComponentCallbacks: ScoreNotesComponentCallbacks,
) {
    // Read during composition and captured by the pointer handler below, which clears focus on a
    // tap.
    val focusManager = LocalFocusManager.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Weight 1f gives this column the remaining height, so the save button below stays pinned
        // while the content scrolls. A tap that ends in an up event anywhere here clears focus and
        // dismisses the keyboard. Because the handler listens on the Initial pass without
        // consuming, children still get the tap.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .pointerInput(Unit) {
                    awaitEachGesture {
                        // Start listening for the initial down pointer event on the
                        // Initial pass, so the event can still be propagated to its
                        // original recipient (usually children).
                        awaitFirstDown(pass = PointerEventPass.Initial)
                        // Now, listen for the up (cancel) event from this down event.
                        waitForUpOrCancellation(pass = PointerEventPass.Initial)
                            ?: return@awaitEachGesture    // The gesture was cancelled.

                        // Here, the previous pointer input event was an `up` event.
                        focusManager.clearFocus()
                    }
                }
        ) {
            ExhibitorComponent(
                exhibitorState = state.exhibitorState,
                onExhibitorChangePressed = onExhibitorChangePressed
            )

            Spacer(Modifier.height(Spacing.m))

            // With no questions, the list is skipped, but the exhibitor and score/notes still
            // show.
            if (state.questions.isNotEmpty()) {
                QuestionList(
                    questions = state.questions,
                    onMultiSelectChecked = onMultiSelectChecked,
                    onSingleOptionSelect = onSingleOptionSelect,
                    onTextChange = onTextChange,
                )
            }

            Spacer(Modifier.height(Spacing.s))

            ScoreNotesComponent(
                rating = state.ratingAndNotes.rating,
                notes = state.ratingAndNotes.notes,
                callbacks = scoreNotesComponentCallbacks,
            )
        }

        // Sits outside the scrolling column, so it is always visible. navigationBarsPadding keeps
        // it above the navigation bar, since the activity draws edge-to-edge.
        SaveButton(
            modifier = Modifier.navigationBarsPadding(),
            buttonState = state.buttonState,
            onClickListener = onSaveFormPressed,
        )
    }
}
