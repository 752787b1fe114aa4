/*
 * Shows FeedbackComponent with both button actions left empty, for previews.
 */
package app.feedback.ui

import androidx.compose.runtime.Composable

internal val FeedbackComponentPreview: @Composable () -> Unit = {
    FeedbackComponent(
        onHappyToHelpClick = {
            // no op
        },
        onNoThankYouClick = {
            // no op
        },
    )
}
