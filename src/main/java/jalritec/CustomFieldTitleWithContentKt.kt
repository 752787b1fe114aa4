/*
 * Lays out a labeled value as a Column: a semibold, start-aligned title in textPrimary, then a
 * Spacer of height Spacing.xs, then whatever the caller's content emits, stacked below.
 */
package jalritec

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/**
 * Emits, in order, the title (one line), a small gap, and then content.
 */
@Composable
fun showTitleWithContent(title: String, content: @Composable () -> Unit) {
    Column {
        // A long title is cut with an ellipsis instead of wrapping, so it never takes more than
        // one line.
        Text(
            text = title,
            color = ThemeProvider.colors.textPrimary,
            style = Typography.bodyMedium,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.height(Spacing.xs))
        // Runs inside the Column, so everything the caller emits stacks below the spacer.
        content()
    }
}
