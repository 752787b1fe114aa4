package jalritec

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import resources.R
import theme.ThemeProvider
import theme.Spacing
import theme.Typography

/**
 * Renders a tag badge as a rounded container holding the label and an optional trailing icon.
 *
 * When [onClick] is provided the tag becomes interactive: it applies ripple/press feedback and
 * invokes [onClick] on tap; when `null` it remains purely visual.
 *
 * @param text Tag label text.
 * @param modifier Layout modifier applied to the outer tag container.
 * @param contentColor Color of the label and icon.
 *   Falls back to the theme color when [Color.Unspecified].
 * @param backgroundColor Background color of the tag.
 *   Falls back to the theme color when [Color.Unspecified].
 * @param icon Optional resource id of an icon shown to the right of the text.
 * @param onClick Optional tap handler. When provided, ripple and tap behavior are enabled.
 */
@Composable
fun TagView(
    text: String,
    modifier: Modifier = Modifier,
    contentColor: Color = Color.Unspecified,
    backgroundColor: Color = Color.Unspecified,
    icon: Int? = null,
    onClick: (() -> Unit)? = null
) {
    // An unspecified background falls back to the theme's input background, so callers only pass a color
    // to override it.
    val resolvedBackgroundColor = if (backgroundColor != Color.Unspecified) {
        backgroundColor
    } else {
        ThemeProvider.colors.inputBackground
    }

    val containerShape = RoundedCornerShape(Spacing.xs)
    // Background comes before padding, so the padded area is filled with the rounded shape too.
    val baseModifier = modifier
        .background(resolvedBackgroundColor, containerShape)
    // Without a handler, no clickable modifier is added, so the tag has no ripple and takes no
    // taps.
    val clickableModifier = if (onClick != null) {
        Modifier.clickable(
            indication = ripple(bounded = true),
            interactionSource = remember { MutableInteractionSource() },
            onClick = { onClick() }
        )
    } else {
        Modifier
    }

    // Clickable and min height come before padding, so the tap target covers the padded area and
    // the minimum height includes the padding.
    Row(
        modifier = baseModifier
            .then(clickableModifier)
            .defaultMinSize(minHeight = dimensionResource(R.dimen.tag_min_height))
            .padding(horizontal = Spacing.s, vertical = Spacing.xs),
        horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An unspecified content color falls back to the theme's primary.
        val resolvedContentColor = if (contentColor != Color.Unspecified) {
            contentColor
        } else {
            ThemeProvider.colors.primary
        }

        // Text and Icon both take their default color from LocalContentColor here, so one value
        // colors label and icon alike.
        CompositionLocalProvider(LocalContentColor provides resolvedContentColor) {
            // A weight with fill = false lets a long label shrink to leave room for the icon,
            // without stretching a short one.
            Text(
                text = text,
                modifier = Modifier.weight(1f, fill = false),
                style = Typography.captionMedium,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis
            )

            if (icon != null) {
                Icon(
                    modifier = Modifier.size(dimensionResource(R.dimen.tag_icon_size)),
                    painter = painterResource(icon),
                    contentDescription = ""
                )
            }
        }
    }
}
