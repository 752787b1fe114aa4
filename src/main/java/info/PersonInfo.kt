/*
 * Stacks a person's name above job title and company: the name in the primary text colour with
 * bodySmall, the other two in the secondary colour with captionLarge, all inset by the medium
 * horizontal spacing.
 */
package info

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/** A person's name over their job title and company, each on one line. */
@Composable
fun PersonInfo(
    modifier: Modifier = Modifier,
    name: String,
    jobTitle: String,
    company: String,
) {
    Column(modifier = modifier.padding(horizontal = Spacing.m)) {
        // maxLines 1 with Ellipsis ends overlong text in an ellipsis, so the column never grows
        // past three lines.
        Text(text = name, color = ThemeProvider.colors.textPrimary, style = Typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(text = jobTitle, color = ThemeProvider.colors.textSecondary, style = Typography.captionLarge, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(text = company, color = ThemeProvider.colors.textSecondary, style = Typography.captionLarge, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
