/*
 * Shows a title as a single line of large heading text in the theme's primary text color, ending
 * overflow with an ellipsis; callers supply the layout modifier.
 */
package app.upcoming

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import theme.Typography
import theme.ThemeProvider

@Composable
fun TitleText(
    title: String,
    modifier: Modifier,
) {
    Text(
        style = Typography.headingLarge,
        text = title,
        color = ThemeProvider.colors.textPrimary,
        maxLines = 1,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
    )
}
