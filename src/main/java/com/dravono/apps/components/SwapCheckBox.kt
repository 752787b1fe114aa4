package com.dravono.apps.components

import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.ThemeProvider

/** A checkbox in the theme's colours; with no onCheckedChange it only shows the state. */
@Composable
fun swapCheckBox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = CheckboxDefaults.colors(
            checkedColor = ThemeProvider.colors.primary,
            uncheckedColor = ThemeProvider.colors.uncheckedControl,
        ),
    )
}
