/*
 * Draws one sort option as a clickable row: the label for its sort order, followed by a check icon
 * that is visible only when the option is checked. A tap anywhere in the row reports the option's
 * mode to the caller. The row never changes its checked state itself, so the caller must pass a
 * new item for the check to move.
 */
package com.dravono.apps.feature.contacts.compose.sortmenu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dravono.apps.feature.contacts.ContactSortOrder
import com.dravono.apps.feature.contacts.getSortOrderLabel
import app.presentation.DimenIds
import app.presentation.DrawableIds
import app.presentation.StringIds
import app.contacts.sort.SortMenuItem as SortMenuOption
import theme.ThemeProvider
import theme.Typography

@Composable
internal fun SortMenuItem(
    item: SortMenuOption,
    onClick: (ContactSortOrder) -> Unit,
) {
    // The clickable modifier comes before the padding, so the touch target and the bounded ripple
    // cover the padded area as well. The remembered interaction source keeps the same instance
    // across recompositions.
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                onClick = { onClick(item.mode) },
            )
            .padding(
                horizontal = dimensionResource(DimenIds.menu_item_padding_horizontal),
                vertical = dimensionResource(DimenIds.menu_item_padding_vertical),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The minimum width gives labels shorter than that width the same space, so their checks
        // start at the same offset.
        Text(
            text = stringResource(item.mode.getSortOrderLabel()),
            modifier = Modifier.widthIn(min = dimensionResource(DimenIds.menu_item_label_min_width)),
            style = Typography.bodySmall,
            color = ThemeProvider.colors.onPaper,
        )
        // Because the icon keeps its space when hidden, a row's width does not change when it
        // becomes checked. With a null content description, the icon tells accessibility services
        // nothing about the checked state.
        Icon(
            // The check stays laid out when unchecked, only made invisible.
            modifier = Modifier
                .alpha(if (item.checked) 1f else 0f)
                .padding(start = dimensionResource(DimenIds.menu_item_icon_padding_start)),
            painter = painterResource(DrawableIds.check),
            contentDescription = null,
            tint = ThemeProvider.colors.secondary,
        )
    }
}
