/*
 * Shows the preview feedback content inside a Material Surface.
 */
package app.feedback.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal val FeedbackSnackbarPreview: @Composable () -> Unit = {
    Surface(content = FeedbackComposables.previewComposable)
}
