/*
 * Draws one clickable search result row, with a text column that takes the width left over and a
 * small icon at the end.
 */
package com.dravono.apps.maps.lannelio.routing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dravono.apps.maps.lannelio.LanneLioDrawableIds
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun SearchResultItem(
    mainText: String,
    subText: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val spacing = Spacing

    // The whole row is the click target, and clickable comes before padding, so taps on the padded
    // area also count.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(spacing.m),
        horizontalArrangement = Arrangement.spacedBy(spacing.m),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes the column fill whatever width the icon and gap leave, which pushes the
        // icon to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = mainText,
                color = ThemeProvider.colors.textPrimary,
                style = Typography.HeadingStyles.heading
            )
            // The second line is left out when subText is empty or only whitespace, so the row
            // then shows just the heading.
            if (subText.isNotBlank()) {
                Text(
                    text = subText,
                    color = ThemeProvider.colors.textSecondary,
                    style = Typography.HeadingStyles.body
                )
            }
        }
        // The icon is sized with the same spacing.m used for padding and gaps, and its null
        // content description marks it as decorative.
        Icon(
            painter = painterResource(LanneLioDrawableIds.drawableId02),
            contentDescription = null,
            modifier = Modifier.size(spacing.m)
        )
    }
}
