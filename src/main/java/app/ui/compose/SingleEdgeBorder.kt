/*
 * Provides a Modifier that draws one line along a single side of a composable, painted over its
 * content. singleEdgeBorder converts the width from Dp to pixels. Inside drawWithCache, it
 * computes the line's endpoints for the current size and layout direction. When a shape is given,
 * it also turns the shape into a path that clips the line. The cache lambda is remembered per
 * edge, width, color, shape and density, so the endpoints and path are rebuilt only when the cache
 * is rebuilt.
 */
package app.ui.compose

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

private fun computeEdgeOffsets(
    size: Size,
    edge: Edge,
    widthInPx: Float,
    layoutDirection: LayoutDirection
): LineOffsets {
    // The line is inset by half its width so the whole stroke stays inside the bounds.
    return when (edge) {
        Edge.Top -> {
            // For example, a width of 4px gives y = 2, so the stroke covers 0 to 4.
            val y = widthInPx / 2
            LineOffsets(
                Offset(0f, y),
                Offset(size.width, y)
            )
        }

        Edge.Bottom -> {
            // For example, a height of 100 with a width of 4 gives y = 98, so the stroke spans 96
            // to 100.
            val y = size.height - widthInPx / 2
            LineOffsets(
                Offset(0f, y),
                Offset(size.width, y)
            )
        }

        Edge.Start -> {
            // Start maps to the left in Ltr and to the right in Rtl; End below is the mirror
            // image.
            when (layoutDirection) {
                LayoutDirection.Ltr -> leftEdgeLine(size, widthInPx)
                LayoutDirection.Rtl -> rightEdgeLine(size, widthInPx)
            }
        }

        Edge.End -> {
            when (layoutDirection) {
                LayoutDirection.Ltr -> rightEdgeLine(size, widthInPx)
                LayoutDirection.Rtl -> leftEdgeLine(size, widthInPx)
            }
        }
    }
}

private fun shapeToPath(
    shape: Shape,
    density: Density,
    size: Size,
    layoutDirection: LayoutDirection
): Path {
    val outline: Outline = shape.createOutline(size, layoutDirection, density)
    // Each outline kind is converted to a Path so that clipPath can take any shape; Generic
    // already carries a path.
    return when (outline) {
        is Outline.Generic -> outline.path
        is Outline.Rectangle -> {
            val path = Path()
            path.addRect(outline.rect)
            path
        }

        is Outline.Rounded -> {
            val path = Path()
            path.addRoundRect(outline.roundRect)
            path
        }
    }
}

// Left

private fun leftEdgeLine(size: Size, widthInPx: Float): LineOffsets {
    // This is a vertical line from top to bottom, centered half the width in from the left edge.
    val x = widthInPx / 2
    return LineOffsets(
        Offset(x, 0f),
        Offset(x, size.height)
    )
}

// Right

private fun rightEdgeLine(size: Size, widthInPx: Float): LineOffsets {
    // For example, a width of 200 with a stroke of 4 gives x = 198.
    val x = size.width - widthInPx / 2
    return LineOffsets(
        Offset(x, 0f),
        Offset(x, size.height)
    )
}

/**
 * This applies the same minimum to both width and height.
 */
fun Modifier.defaultMinSize(size: Dp): Modifier = defaultMinSize(size, size)

fun Modifier.singleEdgeBorder(
    size: Dp,
    color: Color,
    edge: Edge,
    shape: Shape? = null,
): Modifier = composed {
    val density = LocalDensity.current
    // This pixel value serves both as the stroke width and as the inset used in
    // computeEdgeOffsets.
    val widthInPx = with(density) { size.toPx() }
    fun CacheDrawScope.drawLineInBoundsWithCache(): DrawResult {
        val edgeOffsets = computeEdgeOffsets(this.size, edge, widthInPx, layoutDirection)
        val drawLine: DrawScope.() -> Unit = {
            drawLine(
                color,
                edgeOffsets.startOffset,
                edgeOffsets.endOffset,
                widthInPx,
            )
        }
        val path = shape?.let {
            shapeToPath(it, density, this.size, layoutDirection)
        }
        // Content is drawn first, so the border paints over it.
        return onDrawWithContent {
            drawContent()
            if (path != null) {
                // Intersect keeps only the part of the line inside the shape, so on a rounded
                // shape the line's ends are cut where the corners curve away.
                clipPath(path, ClipOp.Intersect) {
                    drawLine()
                }
            } else {
                drawLine()
            }
        }
    }
    // A new lambda is created only when one of these keys changes; between changes, the same
    // instance is passed to drawWithCache.
    val onBuildDrawCache: CacheDrawScope.() -> DrawResult = remember(edge, widthInPx, color, shape, density) {
        { drawLineInBoundsWithCache() }
    }
    drawWithCache(onBuildDrawCache)
}
