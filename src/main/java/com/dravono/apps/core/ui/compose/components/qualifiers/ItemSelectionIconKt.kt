/*
 * Draws the trailing selection icon for an exhibitor row, centred vertically in the enclosing Row.
 * It is sized by a dimension resource and tinted with the theme's secondary text colour.
 */
package com.dravono.apps.core.ui.compose.components.qualifiers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.presentation.DimenIds
import app.presentation.DrawableIds
import theme.ThemeProvider

/**
 * The RowScope receiver is what allows align to be used, so this can only be called inside a Row.
 */
@Composable
fun RowScope.ItemSelectionIcon() {
    Icon(
        painterResource(DrawableIds.selectionIcon),
        "",
        Modifier.align(Alignment.CenterVertically).size(dimensionResource(DimenIds.selectionIconSize)),
        ThemeProvider.colors.textSecondary,
    )
}
