/*
 * Draws the content, then paints a colour over its top corners, so the content looks as if it has
 * rounded top corners. drawWithCache builds the path and the strip size once and reuses them on
 * each draw until the size changes.
 */
package com.dravono.apps.android.ui.main.menu

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.drawRoundedTopCornersOverContent(
    color: Color,
    cornerRadius: Dp = 24.dp
): Modifier {
    return this.drawWithCache {
        cacheRoundedTopCorners(cornerRadius, color)
    }
}

private fun CacheDrawScope.cacheRoundedTopCorners(
    cornerRadius: Dp,
    color: Color
): DrawResult {
    val cornerRadiusInPx = cornerRadius.toPx()
    // The rounded rect is twice the radius tall, so its top half holds both top arcs; for example,
    // a radius of 24px gives a shape 48px tall.
    val path = roundedRectPath(size, cornerRadiusInPx)
    // The strip is as wide as the component and one radius tall, which is exactly the band that
    // holds the corner arcs.
    val cornerSize = Size(size.width, cornerRadiusInPx)
    return onDrawWithContent {
        drawRoundedTopCornersContent(path, color, cornerSize)
    }
}

private fun roundedRectPath(size: Size, cornerRadiusInPx: Float) = Path().apply {
    addRoundRect(
        RoundRect(
            Rect(Offset.Zero, Size(size.width, 2 * cornerRadiusInPx)),
            CornerRadius(cornerRadiusInPx, cornerRadiusInPx)
        )
    )
}

private fun ContentDrawScope.drawRoundedTopCornersContent(
    path: Path,
    color: Color,
    size: Size
) {
    // The content is drawn first so the corner paint lands on top of it.
    drawContent()

    // Paint the top strip only outside the rounded path, so just the corners get covered
    clipPath(path, ClipOp.Difference) {
        drawRect(
            color = color,
            topLeft = Offset.Zero,
            size = size
        )
    }
}
