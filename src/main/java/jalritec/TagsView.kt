/*
 * Renders tag lists as wrapping rows that all share one flow layout, with equal horizontal and
 * vertical tag spacing. TagsView picks a tinted or default tag for each item from its color mode.
 * EditableTagsView adds a remove icon to each tag and reports the text of the tag pressed.
 * BasicTagsView shows plain text tags. Only TagsView uses the tinted helper.
 */
package jalritec

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import com.dravono.apps.core.ui.R
import com.dravono.apps.core.ui.adapter.tags.TextTagWithColorMode
import kotlinx.collections.immutable.ImmutableList
import tagcolor.TagColorMode
import theme.ThemeProvider
import theme.Spacing

@Composable
fun TagsView(
    tags: ImmutableList<TextTagWithColorMode>,
    modifier: Modifier = Modifier,
) {
    DefaultTagFlowRow(modifier) {
        for (tag in tags) {
            // Tinted wraps its stored color value in a Compose Color, while Default leaves the
            // colors to TagView.
            when (val mode = tag.tagColorMode) {
                is TagColorMode.Tinted -> TintedTagView(tag.value, Color(mode.color))
                TagColorMode.Default -> TagView(text = tag.value)
            }
        }
    }
}

@Composable
private fun TintedTagView(text: String, color: Color) {
    TagView(
        text = text,
        contentColor = color,
        // Tag color at 10% opacity laid over the theme background.
        backgroundColor = color.copy(alpha = 0.1f).compositeOver(ThemeProvider.colors.background),
    )
}

/**
 * Content is taken as a FlowRowScope lambda, so callers emit tags directly as children of the row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DefaultTagFlowRow(
    modifier: Modifier,
    content: @Composable FlowRowScope.() -> Unit,
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Spacing.tagSpacing),
        verticalArrangement = Arrangement.spacedBy(Spacing.tagSpacing),
        content = content,
    )
}

@Composable
fun EditableTagsView(
    tags: ImmutableList<String>,
    modifier: Modifier = Modifier,
    onTagPressed: (String) -> Unit,
) {
    DefaultTagFlowRow(modifier) {
        for (tag in tags) {
            // Each click lambda captures its own tag's text, so a press reports that text, and
            // tags with the same text report the same value.
            TagView(
                text = tag,
                icon = R.drawable.ic_tag_remove,
                onClick = { onTagPressed(tag) },
            )
        }
    }
}

@Composable
fun BasicTagsView(
    tags: ImmutableList<String>,
    modifier: Modifier = Modifier,
) {
    DefaultTagFlowRow(modifier) {
        tags.forEach { tag ->
            TagView(text = tag)
        }
    }
}
