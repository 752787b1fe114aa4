/*
 * Shows titled plain text clamped to a starting number of lines, with an underlined button to
 * expand or collapse it. The button appears only after a layout has shown the text overflowing.
 * Two remembered flags drive this: the layout callback sets the overflow flag, and the button
 * toggles the expanded flag, which lifts the line limit.
 */
package jalritec

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.dravono.apps.core.ui.R
import components.underlinedButton
import theme.Spacing
import theme.ThemeProvider
import theme.Typography
import java.util.Locale

@Composable
fun ExpandableTextView(
    title: String, content: String, maxLinesInitial: Int = 3
) {
    var isExpanded by remember { mutableStateOf(false) }
    // Only ever set to true here, so the button stays visible even if later content would fit.
    var hasOverflow by remember { mutableStateOf(false) }
    // With maxLinesInitial 3, collapsed text is limited to 3 lines; expanded text uses
    // Int.MAX_VALUE, so every line shows.
    val maxLines = if (isExpanded) Int.MAX_VALUE else maxLinesInitial
    showTitleWithContent(title, content = {
        Column {
            // Overflow is detected when the layout has at least maxLinesInitial lines and line
            // index maxLinesInitial - 1 (index 2 for 3 lines) is ellipsized. Expanded text is not
            // ellipsized, so the flag keeps its earlier value.
            Text(text = content,
                color = ThemeProvider.colors.textPrimary,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                onTextLayout = { layoutResult ->
                    val isOverflowing = layoutResult.lineCount > maxLinesInitial - 1 &&
                            layoutResult.isLineEllipsized(maxLinesInitial - 1)
                    // Once detected, the toggle stays visible
                    if (isOverflowing) {
                        hasOverflow = true
                    }
                },
                style = Typography.captionLarge
            )
            if (hasOverflow) {
                Spacer(modifier = Modifier.height(Spacing.s))
                // The label reflects the current state, and a click flips the expanded flag, which
                // recomposes the text with the other line limit.
                underlinedButton(text = getButtonTextBasedOnState(isExpanded),
                    style = Typography.overline,
                    onClick = { isExpanded = !isExpanded })
            }
        }
    })
}

@Composable
private fun getButtonTextBasedOnState(isExpanded: Boolean): String =
    stringResource(if (isExpanded) R.string.expandable_text_collapse else R.string.expandable_text_expand)
        .replaceFirstChar {
            // Only the first character is title-cased, using the default locale, and a first
            // character that is not lowercase is kept as it is.
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
