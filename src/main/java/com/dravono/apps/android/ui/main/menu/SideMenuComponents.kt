/*
 * Compose rows for a side menu, each reporting a click by passing its item's id to onItemClick.
 * SingleItemComponent lays out a clickable full-width row: icon tile, spacer, one-line name, then
 * any trailing content the caller adds. ExpandableItemComponent reuses that row and adds a
 * rotating arrow as the trailing content. SubItemComponent is a separate indented row with no icon
 * and secondary text colour. sampleItem builds a fixed SideMenuBaseData whose name can be changed.
 */
package com.dravono.apps.android.ui.main.menu

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import theme.Dimensions
import theme.Spacing
import theme.ThemeProvider
import theme.Typography
import app.di.DimenIds
import app.di.DrawableIds
import app.di.StringIds

/**
 * The trailing lambda becomes SingleItemComponent's content, so the arrow comes after the weighted
 * name text and stays at the row's end.
 */
@Composable
fun ExpandableItemComponent(
    modifier: Modifier = Modifier,
    item: SideMenuBaseData,
    isExpanded: Boolean,
    onItemClick: (String) -> Unit,
) = SingleItemComponent(
    modifier, item, onItemClick = onItemClick
) {
    Spacer(modifier = Modifier.width(Dimensions.itemSpacing))

    // The target is 0 degrees when expanded and -180 when collapsed; each change of isExpanded
    // animates from the current angle over 500 ms, so a quick second toggle turns the arrow back
    // from where it is.
    val arrowRotationDegree by animateFloatAsState(
        targetValue = if (isExpanded) 0f else -180f,
        animationSpec = tween(500), label = "",
    )
    Icon(
        modifier = Modifier
            .size(16.dp)
            .rotate(arrowRotationDegree),
        painter = painterResource(id = DrawableIds.ic_expand_arrow),
        contentDescription = stringResource(id = StringIds.expand_arrow_content_description),
        tint = ThemeProvider.colors.onSurface,
    )
}

/**
 * The modifier order matters: the background fills the full clipped rounded square, and the later
 * padding insets only the image inside it; a null tint falls back to the theme's onSurface colour.
 */
@Composable
private fun MenuIcon(tint: Color?, iconUrl: String?) {
    AsyncImage(
        model = iconUrl,
        contentDescription = null,
        modifier = Modifier
            .size(dimensionResource(DimenIds.menu_icon_size))
            .clip(RoundedCornerShape(dimensionResource(DimenIds.menu_icon_corner_radius)))
            .background(tint ?: ThemeProvider.colors.onSurface)
            .padding(Spacing.xs),
        contentScale = ContentScale.Fit,
    )
}

/**
 * clickable comes before padding, so the touch area and the bounded ripple cover the padded area;
 * remember keeps one interaction source across recompositions.
 */
@Composable
fun SingleItemComponent(
    modifier: Modifier = Modifier,
    item: SideMenuBaseData,
    onItemClick: (String) -> Unit,
    content: @Composable RowScope.() -> Unit = {},
) = Row(
    verticalAlignment = Alignment.CenterVertically,
    modifier = modifier
        .clickable(
            indication = ripple(bounded = true),
            interactionSource = remember { MutableInteractionSource() },
            onClick = {
                onItemClick(item.id)
            })
        .padding(
            horizontal = dimensionResource(DimenIds.menu_item_horizontal_padding),
            vertical = dimensionResource(DimenIds.menu_item_vertical_padding),
        )
        .fillMaxWidth(),
) {
    // iconColor is an Int converted with Color(Int); when it is null, null is passed on and
    // MenuIcon uses its fallback colour.
    MenuIcon(item.iconColor?.let { Color(it) }, item.iconUrl)
    Spacer(modifier = Modifier.width(Dimensions.itemSpacing))

    // weight(1f) gives the name whatever width the icon and trailing content leave, so a long name
    // is cut with an ellipsis on one line.
    Text(
        text = item.name,
        style = Typography.HeadingStyles.heading,
        color = ThemeProvider.colors.textPrimary,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        modifier = Modifier.Companion.weight(1f)
    )
    // The content runs as an extension of this RowScope, so callers can use row modifiers such as
    // weight.
    content.invoke(this)
}

/**
 * Click handling and horizontal padding match SingleItemComponent, but the vertical padding comes
 * from a separate dimension.
 */
@Composable
fun SubItemComponent(
    modifier: Modifier = Modifier,
    item: SubMenuItem,
    onItemClick: (String) -> Unit,
) = Row(
    verticalAlignment = Alignment.CenterVertically,
    modifier = modifier
        .clickable(
            indication = ripple(bounded = true),
            interactionSource = remember { MutableInteractionSource() },
            onClick = {
                onItemClick(item.id)
            })
        .padding(
            horizontal = dimensionResource(DimenIds.menu_item_horizontal_padding),
            vertical = dimensionResource(DimenIds.sub_menu_item_vertical_padding),
        )
        .fillMaxWidth(),
) {
    // The xl-wide spacer stands in for the icon and indents the sub-item text.
    Spacer(modifier = Modifier.size(Spacing.xl, Spacing.xs))

    Text(
        text = item.name,
        style = Typography.HeadingStyles.heading,
        color = ThemeProvider.colors.textSecondary,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        modifier = Modifier.Companion.weight(1f)
    )
}

/**
 * 0xFF0000FF is a Long literal because it exceeds Int.MAX_VALUE; toInt keeps the same 32 bits as a
 * negative Int, which is the type iconColor takes.
 */
internal fun sampleItem(
    name: String = "example shortName",
) = SideMenuBaseData(
    id = "xyz",
    name = name,
    iconColor = 0xFF0000FF.toInt(),
    iconUrl = null
)
