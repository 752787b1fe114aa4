package app.feedback.ui

import androidx.compose.runtime.Composable

/** Renders nothing; used as the bottom sheet's drag handle. */
internal val EmptyComposable: @Composable () -> Unit = {}
