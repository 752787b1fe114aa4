/*
 * Draws a small rounded pill that serves as a drag handle. A Surface supplies the shape and the
 * color, and an empty Box inside it sets the pill's size. By default it is Spacing.l wide and
 * Spacing.xs tall, in the outline color at 60% alpha.
 */
package com.dravono.apps.maps.lannelio.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import theme.Spacing
import theme.ThemeProvider

@Composable
fun MapDragHandle(
    modifier: Modifier = Modifier,
    width: Dp = Spacing.l,
    height: Dp = Spacing.xs,
    shape: Shape = MaterialTheme.shapes.extraLarge,
    color: Color = ThemeProvider.colors.outline.copy(alpha = 0.6f),
) {
    // The caller's modifier gets vertical padding before the Surface applies its shape and color,
    // so the padding adds space around the pill without enlarging it.
    Surface(
        modifier = modifier.padding(vertical = Spacing.xs),
        shape = shape,
        color = color,
    ) {
        Box(Modifier.size(width, height))
    }
}
