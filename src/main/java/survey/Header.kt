/*
 * Draws a section heading as full-width text in the primary text colour and heading style. It is
 * pushed down by marginTop.
 */
package survey

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import theme.ThemeProvider
import theme.Typography

/** A section's heading in the qualification form. */
@Composable
fun Header(
    mainText: String,
    marginTop: Dp,
) {
    // Only top padding is applied, so the margin adds space above the heading and none at its
    // sides.
    Text(
        text = mainText,
        modifier = Modifier.fillMaxWidth().padding(top = marginTop),
        color = ThemeProvider.colors.textPrimary,
        style = Typography.HeadingStyles.heading,
    )
}
