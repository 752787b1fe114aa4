/*
 * Draws the feedback prompt and wraps it in a modal bottom sheet. FeedbackComponent stacks an
 * illustration, a one-line title, a centered message and two buttons in a padded, centered column,
 * and passes clicks straight to the caller's lambdas. FeedbackComponentDialog places that column
 * in a ModalBottomSheet that opens fully expanded, uses the theme background and draws no drag
 * handle.
 */
package app.feedback.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.buttons.FilledButtonMedium as PrimaryButton
import app.ui.buttons.OutlinedButtonMedium as SecondaryButton
import com.dravono.apps.feature.community.R
import theme.ThemeProvider
import theme.Typography as AppTypography

/**
 * Holds no state and only forwards the two button clicks, so the caller decides what each one
 * does.
 */
@Composable
fun FeedbackComponent(
    modifier: Modifier = Modifier,
    onHappyToHelpClick: () -> Unit,
    onNoThankYouClick: () -> Unit,
) {
    Column(
        modifier =
            modifier
                .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Height is capped at 90dp, so a tall drawable cannot push the text and buttons down.
        Image(
            painter = painterResource(R.drawable.feedback_illustration),
            contentDescription = "My Image",
            modifier =
                Modifier
                    .padding(
                        bottom = 16.dp,
                    ).heightIn(max = 90.dp),
        )
        // Kept to one line: a longer title is cut with an ellipsis instead of wrapping.
        Text(
            text = stringResource(R.string.feedback_title),
            overflow = TextOverflow.Ellipsis,
            style = AppTypography.TitleStyles.title,
            maxLines = 1,
        )
        Text(
            text = stringResource(R.string.feedback_message),
            style = AppTypography.Body.regular,
            textAlign = TextAlign.Center,
            modifier =
                Modifier.padding(
                    top = 8.dp,
                    bottom = 16.dp,
                ),
        )
        PrimaryButton(
            text = stringResource(R.string.feedback_happy_to_help),
            onClick = onHappyToHelpClick,
        )
        // Fixed 4dp gap between the primary and secondary buttons.
        Spacer(modifier = Modifier.size(4.dp))
        SecondaryButton(
            text = stringResource(R.string.feedback_no_thank_you),
            onClick = onNoThankYouClick,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedbackComponentDialog(
    onBottomSheetDismiss: () -> Unit,
    onHappyToHelpClick: () -> Unit,
    onNoThankYouClick: () -> Unit,
) {
    // skipPartiallyExpanded makes the sheet go straight to fully expanded instead of stopping
    // halfway.
    val sheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
        )
    // The first argument is the dismiss request, raised when the user swipes the sheet away or
    // taps outside it. The drag handle slot gets a composable that draws nothing.
    ModalBottomSheet(
        {
            onBottomSheetDismiss()
        },
        sheetState = sheetState,
        containerColor = ThemeProvider.colors.background,
        tonalElevation = 0.dp,
        dragHandle = FeedbackComposables.emptyComposable,
    ) {
        FeedbackComponent(
            modifier =
                Modifier
                    .align(
                        alignment = Alignment.CenterHorizontally,
                    ),
            onHappyToHelpClick = onHappyToHelpClick,
            onNoThankYouClick = onNoThankYouClick,
        )
    }
}
