/*
 * Renders a plain text value beneath its title by passing a Text to showTitleWithContent, which
 * supplies the title styling and the gap.
 */
package jalritec

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import theme.ThemeProvider
import theme.Typography

/**
 * Shows content (at most two lines) under title.
 */
@Composable
fun showText(title: String, content: String) {
    showTitleWithContent(title) {
        // Content that runs past its second line is cut with an ellipsis and drawn start-aligned
        // in textSecondary.
        Text(
            text = content,
            color = ThemeProvider.colors.textSecondary,
            style = Typography.bodyMedium,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
