/*
 * Renders an exhibitor row: an icon, then a column with the name and an optional subtitle and
 * description, then any trailing content the caller supplies. ExhibitorDetailsViewWithIcon reads
 * an ExhibitorItem and passes its icon URL to ExhibitorIconView and its text fields to
 * ExhibitorDetailsView. Every text line goes through the private ExhibitorInfoText, which limits
 * it to one line ending in an ellipsis.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.people.ExhibitorItem
import app.presentation.DimenIds
import app.presentation.DrawableIds
import app.presentation.StringIds
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/**
 * Limiting each line to one ellipsized line keeps long names from making the row taller. The color
 * defaults to the theme's primary text color, and the subtitle and description override it with
 * the secondary color.
 */
@Composable
private fun ExhibitorInfoText(
    text: String,
    textStyle: TextStyle,
    color: Color = ThemeProvider.colors.textPrimary,
) {
    Text(
        text = text,
        color = color,
        style = textStyle,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
fun ExhibitorDetailsViewWithIcon(
    modifier: Modifier = Modifier,
    exhibitor: ExhibitorItem,
    content: @Composable (RowScope.() -> Unit) = {},
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        ExhibitorIconView(icon = exhibitor.iconUrl)
        // With weight 1f, the details column takes only the width left after the icon and trailing
        // content are measured. This lets long text ellipsize instead of crowding out the trailing
        // content.
        ExhibitorDetailsView(
            modifier = Modifier.weight(1f),
            name = exhibitor.name,
            subtitle = exhibitor.subtitle,
            description = exhibitor.description
        )
        // Runs in the Row's RowScope, so callers can use weight or align in it. It is empty by
        // default.
        content()
    }
}

@Composable
fun ExhibitorIconView(
    modifier: Modifier = Modifier,
    icon: String?,
) {
    Row(
        modifier = modifier
    ) {
        // A non-null URL is loaded with a placeholder drawable, and a null URL shows the bundled
        // default icon. Both branches use exhibitorIconSize, so the row layout stays the same
        // either way.
        if (icon != null) {
            optimizedExhibitorImage(icon, DrawableIds.exhibitorPlaceholder, DimenIds.exhibitorIconSize)
        } else {
            Icon(
                painter = painterResource(id = DrawableIds.exhibitorDefaultIcon),
                contentDescription = stringResource(StringIds.iconContentDescription),
                modifier = Modifier.size(dimensionResource(DimenIds.exhibitorIconSize))
            )
        }
    }
}

@Composable
fun ExhibitorDetailsView(modifier: Modifier = Modifier, name: String, subtitle: String?, description: String?) {
    Column(
        modifier = modifier.padding(
            start = Spacing.m,
            end = Spacing.xxl,
            top = Spacing.xxl,
            bottom = Spacing.xxl,
        ),
        verticalArrangement = Arrangement.Top
    ) {
        ExhibitorInfoText(text = name, textStyle = Typography.titleLarge)

        // A null, empty or whitespace-only subtitle drops the line completely, so the column
        // shrinks instead of showing a blank row.
        if (!subtitle.isNullOrBlank()) {
            ExhibitorInfoText(
                text = subtitle,
                textStyle = Typography.bodySmall,
                color = ThemeProvider.colors.secondary
            )
        }

        // The description follows the same rule and styling as the subtitle.
        if (!description.isNullOrBlank()) {
            ExhibitorInfoText(
                text = description,
                textStyle = Typography.bodySmall,
                color = ThemeProvider.colors.secondary
            )
        }
    }
}
