/*
 * Renders the explanation rows in a column spaced by Spacing.xs, one Text per item, with the label
 * resolved from its string resource, set in bold and followed by the item's values.
 */
package explanation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.theme.AppColoring
import theme.Spacing
import theme.Typography

/** Why a meeting is suggested, one row a reason; the label takes the app's primary colour when given. */
@Composable
fun Explanations(
    explanations: List<ExplanationItem>,
    modifier: Modifier = Modifier,
    coloring: AppColoring? = null,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(Spacing.xs)) {
        // Each item gives exactly one Text, so an empty list draws an empty column.
        explanations.forEach { item ->
            val label = stringResource(item.labelRes)
            Text(
                text = buildAnnotatedString {
                    // Without coloring, Color.Unspecified lets the label keep the colour of the
                    // text style, so only its weight sets it apart from the values.
                    withStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold,
                            color = coloring?.let { Color(it.primaryColor) } ?: Color.Unspecified,
                        ),
                    ) { append(label) }
                    // The space is appended outside the bold span, so only the label itself is
                    // bold.
                    append(" ")
                    append(item.text)
                },
                style = Typography.captionLarge,
            )
        }
    }
}
