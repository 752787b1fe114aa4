/*
 * Stacks a person's name over up to two secondary lines, each clipped to one line with an
 * ellipsis.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/** A person's name, then their headline and company when they have them, one line each. */
@Composable
fun ProfileInfoSection(
    modifier: Modifier = Modifier,
    name: String,
    headline: String?,
    company: String?,
) {
    // The padding is added after the caller's modifier, so it sits inside any size or background
    // the caller sets.
    Column(modifier = modifier.padding(horizontal = Spacing.m), verticalArrangement = Arrangement.Center) {
        Text(name, color = ThemeProvider.colors.textPrimary, style = Typography.bodyMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
        listOfNotNull(headline, company).filter { it.isNotBlank() }.forEach {
            // These lines set no style, so they take the surrounding default text style, unlike
            // the name's bodyMedium.
            Text(it, color = ThemeProvider.colors.textSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
