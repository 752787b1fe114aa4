package com.dravono.apps.feature.briledor.meet.slotpicker

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import theme.Spacing
import theme.ThemeProvider

/**
 * A booking step's choice as one row (icon and text, or the placeholder while it is blank); a tap
 * goes back to change it, and without onClick the row is fixed.
 */
@Composable
fun SlotPicker(
    @DrawableRes iconRes: Int,
    text: String,
    @StringRes placeHolderText: Int,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(vertical = Spacing.s),
        horizontalArrangement = Arrangement.spacedBy(Spacing.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(iconRes), contentDescription = null, tint = ThemeProvider.colors.primary)
        Text(
            text = text.ifBlank { stringResource(placeHolderText) },
            color = if (text.isBlank()) ThemeProvider.colors.onSurfaceVariant else ThemeProvider.colors.onSurface,
        )
    }
}
