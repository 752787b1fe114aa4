/*
 * Shows a full-width heading in the theme's secondary colour, inset on both sides by the given
 * padding, which defaults to the medium spacing step.
 */
package app.survey.question

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import theme.Spacing
import theme.Typography

@Composable
internal fun FieldLabel(
    text: String,
    padding: Dp = Spacing.m
) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = padding),
        color = MaterialTheme.colorScheme.secondary,
        style = Typography.HeadingStyles.heading
    )
}
