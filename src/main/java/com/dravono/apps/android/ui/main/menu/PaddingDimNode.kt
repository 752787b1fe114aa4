/*
 * Draws a dimColor band over the top and bottom edges of the content, after the content itself.
 * Each band spans the full width and is as tall as its padding. A null or non-positive padding
 * draws no band.
 */
package com.dravono.apps.android.ui.main.menu

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class PaddingDimNode(
    var dimColor: Color,
    var topPadding: Dp?,
    var bottomPadding: Dp?,
) : Modifier.Node(), DrawModifierNode {

    override fun ContentDrawScope.draw() {
        // Drawing the content first puts the bands over it rather than under it.
        drawContent()

        topPadding?.takeIf { it > 0.dp }?.let { padding ->
            drawRect(
                color = dimColor,
                topLeft = Offset.Zero,
                size = Size(
                    width = size.width,
                    height = padding.toPx()
                )
            )
        }

        // Example: a height of 1000px with a 40px padding gives a band from y=960 to y=1000.
        bottomPadding?.takeIf { it > 0.dp }?.let { padding ->
            drawRect(
                color = dimColor,
                topLeft = Offset(
                    x = 0f,
                    y = size.height - padding.toPx()
                ),
                size = Size(
                    width = size.width,
                    height = padding.toPx()
                )
            )
        }
    }
}
