package app.feedback.ui

import androidx.compose.runtime.Composable

/** Composable lambdas shared by the feedback UI. */
object FeedbackComposables {
    val emptyComposable: @Composable () -> Unit = EmptyComposable

    /**
     * Also the content that FeedbackSnackbarPreview wraps in a Surface.
     */
    val previewComposable: @Composable () -> Unit = FeedbackComponentPreview

    val snackbarComposable: @Composable () -> Unit = FeedbackSnackbarPreview
}
