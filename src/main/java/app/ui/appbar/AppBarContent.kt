/*
 * Renders the app bar's title area: one ellipsized line when there is no subtitle context,
 * otherwise a column holding the title and an optional subtitle row. AppBarContent picks the
 * layout. convertSubtitleContext maps each AppBarTitle case to a SubtitleWithIcon. AppBarSubtitle
 * then draws that text, with its icon when one is set, in the theme's onSurfaceVariant color.
 */
package app.ui.appbar

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import coreui.R
import theme.Spacing
import theme.Typography

@Composable
fun AppBarContent(
    title: String,
    subtitleContext: AppBarTitle?,
) {
    // A null subtitle context chooses the single-line layout, so no SubtitleWithIcon is built.
    if (subtitleContext == null) AppBarSingleText(title)
    else AppBarMultiText(
        title = title,
        subtitle = subtitleContext.convertSubtitleContext(),
    )
}

@Composable
private fun AppBarMultiText(
    title: String,
    subtitle: SubtitleWithIcon
) {
    // animateContentSize animates the column's size whenever its content changes, such as the
    // subtitle row appearing or disappearing.
    Column(
        modifier = Modifier.animateContentSize()
    ) {
        Text(
            text = title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Typography.titleSmall,
        )
        // An empty subtitle string leaves only the title, so no empty row takes space.
        if (subtitle.subtitle.isNotEmpty()) AppBarSubtitle(subtitle)
    }
}

@Composable
private fun AppBarSingleText(title: String) {
    Text(
        text = title,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = Typography.titleSmall,
    )
}

@Composable
private fun AppBarSubtitle(subtitle: SubtitleWithIcon) {
    // Icon's default tint reads LocalContentColor, so the icon takes onSurfaceVariant, and so does
    // the text unless its style sets a color.
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurfaceVariant) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only event titles carry an icon, and it is drawn with the subtitle's content description.
            if (subtitle.drawableRes != null) Icon(
                painter = painterResource(subtitle.drawableRes),
                contentDescription = subtitle.contentDescription,
                modifier = Modifier.padding(end = Spacing.xs),
            )
            Text(
                text = subtitle.subtitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Typography.bodySmall,
            )
        }
    }
}

/**
 * Composable because the event case resolves its content description with stringResource, while
 * community titles get neither icon nor description.
 */
@Composable
private fun AppBarTitle.convertSubtitleContext() = when (this) {
        is AppBarTitle.CommunityTitle -> SubtitleWithIcon(
            subtitle = this.title,
            drawableRes = null,
            contentDescription = null,
        )

        is AppBarTitle.EventTitle -> SubtitleWithIcon(
            subtitle = this.title,
            drawableRes = R.drawable.ic_event,
            contentDescription = stringResource(R.string.event_icon_description),
        )
}
