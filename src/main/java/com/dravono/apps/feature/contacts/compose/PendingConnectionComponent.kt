/*
 * Draws the pending-connections entry of the contacts list as a tappable row, with an optional
 * divider below it, built only from resource strings, drawables and dimensions plus theme colors
 * and spacing. The caller's modifier is applied only to the clickable row, while the outer column
 * always fills the width, so outside sizing changes the touch area but not the divider.
 */
package com.dravono.apps.feature.contacts.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dravono.apps.feature.contacts.R
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/**
 * A single row that represents the pending connections entry in the contacts list.
 *
 * This component renders a clickable row containing a leading image, a title
 * and a trailing icon, optionally followed by a divider.
 *
 * @param modifier Compose modifier applied to the clickable row.
 * @param showDivider Whether a divider is drawn below the row.
 * @param onClick Callback invoked when the user taps the row.
 */
@Composable
internal fun PendingConnectionComponent(
    modifier: Modifier = Modifier,
    showDivider: Boolean = false,
    onClick: () -> Unit,
) {
    // This column stacks the row and the divider at full width, and it starts from a fresh
    // Modifier rather than the parameter.
    Column(modifier = Modifier.fillMaxWidth()) {
        // clickable comes before padding, so the ripple and touch target include the Spacing.m
        // inset on every side; the interaction source is remembered so it survives recomposition.
        Row(
            modifier =
                modifier
                    .clickable(
                        indication = ripple(bounded = true),
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = onClick,
                    ).padding(Spacing.m),
            horizontalArrangement = Arrangement.spacedBy(Spacing.m),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.pending_connections_image),
                contentDescription = stringResource(id = R.string.pending_connections_content_description),
                modifier = Modifier.size(dimensionResource(id = R.dimen.pending_connections_image_size)),
            )
            // weight(1f) gives the title all width left over after the image, the icon and the two
            // Spacing.m gaps, which pushes the icon to the trailing edge.
            Text(
                text = stringResource(id = R.string.pending_connections_title),
                modifier = Modifier.weight(1f),
                color = ThemeProvider.colors.textPrimary,
                style = Typography.bodyMedium,
            )
            // The icon uses the same content description string as the leading image, so both are
            // announced with the same text.
            Icon(
                painter = painterResource(id = R.drawable.pending_connections_trailing_icon),
                contentDescription = stringResource(id = R.string.pending_connections_content_description),
                tint = ThemeProvider.colors.onSurface,
            )
        }
        if (showDivider) {
            // The divider gets its height from a resource and is indented by
            // divider_start_padding; because background follows padding in the chain, the divider
            // color fills only the inset part.
            HorizontalDivider(
                modifier =
                    Modifier
                        .height(dimensionResource(id = R.dimen.divider_height))
                        .fillMaxWidth()
                        .padding(start = dimensionResource(id = R.dimen.divider_start_padding))
                        .background(ThemeProvider.colors.divider),
            )
        }
    }
}
