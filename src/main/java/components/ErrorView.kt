package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Text
import app.presentation.DimenIds
import app.ui.buttons.FilledButtonMedium
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/**
 * Displays an error view with an action button.
 *
 * @param modifier The modifier for styling and layout of the error view.
 * @param title The title of the error message.
 * @param message The message describing the error.
 * @param actionButtonTextTitle The text label of the action button.
 * @param icon The icon representing the error (optional).
 * @param onActionButtonClick Callback function to be invoked when the action button is clicked.
 */
@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    actionButtonTextTitle: String,
    @DrawableRes icon: Int?,
    onActionButtonClick: () -> Unit
) {
    // Each part is skipped when its input is null or blank, so callers hide a part by passing an
    // empty string.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Display the icon if available
        if (icon != null && icon != 0) {
            // 0 is Android's null resource id and painterResource cannot load it. The image is
            // decorative and has no content description.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(DimenIds.error_icon_height)),
                painter = painterResource(id = icon),
                contentDescription = null
            )
        }

        // Display the title if available
        if (title.isNotBlank()) {
            // Full width so centred text wraps across the whole column.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Spacing.m),
                text = title,
                style = Typography.headingLarge,
                color = ThemeProvider.colors.textPrimary,
                textAlign = TextAlign.Center
            )
        }

        // Display the message if available
        if (message.isNotBlank()) {
            Text(
                modifier = Modifier.padding(top = Spacing.s),
                text = message,
                style = Typography.captionLarge,
                color = ThemeProvider.colors.textSecondary,
                textAlign = TextAlign.Center
            )
        }

        // Display the action button if available
        if (actionButtonTextTitle.isNotBlank()) {
            // With a blank label there is no button, and onActionButtonClick is never called.
            FilledButtonMedium(
                modifier = Modifier.padding(top = Spacing.s),
                onClick = onActionButtonClick,
                text = actionButtonTextTitle
            )
        }
    }
}
