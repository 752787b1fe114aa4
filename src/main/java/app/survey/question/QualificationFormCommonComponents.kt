package app.survey.question

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import components.ErrorView
import theme.Spacing
import theme.ThemeProvider
import app.presentation.StringIds

/**
 * Common components used across qualification forms.
 * Provides consistent loading and error states.
 */
object QualificationFormCommonComponents {
    /**
     * Progress indicator centered in the enclosing box.
     */
    @Composable
    fun BoxScope.FullScreenProgress() {
        // Padding is applied after size, so the indicator is drawn Spacing.xxxs inside
        // Spacing.progressSize. This matches the SaveButton loading indicator.
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .size(Spacing.progressSize)
                .padding(Spacing.xxxs),
            color = ThemeProvider.colors.primary,
        )
    }

    /**
     * Error view with a retry action, centered in the enclosing box.
     */
    @Composable
    fun BoxScope.FullScreenError(
        message: String,
        onRetryClick: () -> Unit,
    ) {
        // Title and retry label are fixed strings. Only the message changes per call.
        ErrorView(
            Modifier.align(Alignment.Center),
            stringResource(StringIds.errorTitle),
            message,
            stringResource(StringIds.retry),
            null,
            onRetryClick,
        )
    }
}
