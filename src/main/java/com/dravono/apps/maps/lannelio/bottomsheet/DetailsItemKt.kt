/*
 * Renders one tappable row made of a leading icon, text that takes the remaining width and a
 * trailing placeholder icon. The leading icon uses the theme's primary color when enabled is true
 * and the ambient content color otherwise. Enabled only affects that tint and never turns off
 * clicking.
 */
package com.dravono.apps.maps.lannelio.bottomsheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import com.dravono.apps.maps.lannelio.R
import theme.Spacing
import theme.ThemeProvider

@Composable
fun DetailsItem(
    @DrawableRes iconId: Int,
    item: String,
    itemStyle: TextStyle,
    enabled: Boolean = false,
    onItemClicked: () -> Unit,
) {
    // The wrapper lambda is remembered per onItemClicked, so the same click handler instance is
    // reused until a different callback arrives.
    val handleItemClick = remember(onItemClicked) {
        {
            onItemClicked()
        }
    }
    Row(
        modifier = Modifier
            .clickable(onClick = handleItemClick)
            .fillMaxWidth()
            .padding(Spacing.xxs),
        horizontalArrangement = Arrangement.spacedBy(Spacing.xxs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.details_item_icon_size)),
            tint = if (enabled) {
                ThemeProvider.colors.primary
            } else {
                LocalContentColor.current
            },
        )
        Text(
            text = item,
            modifier = Modifier.weight(1f),
            color = ThemeProvider.colors.onSurface,
            style = itemStyle,
        )
        // Uses the default tint and intrinsic size, unlike the leading icon, which is sized from a
        // dimension resource.
        Icon(
            painter = painterResource(R.drawable.placeholder),
            contentDescription = null,
        )
    }
}
