/*
 * Lays out one full-width row with a status text on the left and an underlined action button on
 * the right, centered vertically and separated by the theme spacing.
 */
package components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import text.StatusText
import theme.ButtonColors
import theme.Dimensions
import theme.ThemeProvider

/**
 * Composes text (most often some status) with an action button next to it eg:
 *
 * Status: Not Scheduled
 * Set up an appointment
 */
@Composable
fun textWithActionButton(
    @StringRes titleResId: Int,
    text: String,
    buttonText: String,
    onClicked: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weight(1f), the Row measures the button first, so it keeps its own width, and the
        // status text takes the width that is left.
        val statusTextModifier: Modifier = Modifier
            .weight(1f)

        StatusText(
            modifier = statusTextModifier,
            titleResId = titleResId,
            titleColor = ThemeProvider.colors.textPrimary,
            statusText = text,
        )

        // onClicked is passed to the button unchanged; the row itself is not clickable.
        underlinedButton(
            text = buttonText,
            textColor = ButtonColors.Text.color,
            onClick = onClicked,
        )
    }
}
