/*
 * Renders a person's name and up to three optional text lines as one vertical stack, styled from
 * the theme. The name always shows, in the primary text color and display style. Each later line
 * shows only when its argument is non-null, in the secondary color and body style, and keeps its
 * place in the fixed order.
 */
package app.people.recycler

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun ProfileBasicInfoSection(
    name: String,
    secondLine: String?,
    thirdLine: String?,
    fourthLine: String?,
    modifier: Modifier = Modifier
) {
    // Every child fills the width and centers its own text, so the Start alignment does not move
    // any visible text; the caller's modifier is applied before fillMaxWidth.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = name,
            modifier = Modifier.fillMaxWidth(),
            color = ThemeProvider.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = Typography.displaySmall
        )

        // Only null hides a line: an empty string still renders, with its Spacing.xs top gap. If
        // secondLine is null and thirdLine is set, thirdLine sits straight under the name.
        if (secondLine != null) {
            Text(
                text = secondLine,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Spacing.xs),
                color = ThemeProvider.colors.secondary,
                textAlign = TextAlign.Center,
                style = Typography.HeadingStyles.body
            )
        }

        if (thirdLine != null) {
            Text(
                text = thirdLine,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Spacing.xs),
                color = ThemeProvider.colors.secondary,
                textAlign = TextAlign.Center,
                style = Typography.HeadingStyles.body
            )
        }

        if (fourthLine != null) {
            Text(
                text = fourthLine,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Spacing.xs),
                color = ThemeProvider.colors.secondary,
                textAlign = TextAlign.Center,
                style = Typography.HeadingStyles.body
            )
        }
    }
}
