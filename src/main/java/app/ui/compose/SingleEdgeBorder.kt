package app.ui.compose

import androidx.compose.foundation.layout.v1_2
import androidx.compose.runtime.remember
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.e_2
import androidx.compose.ui.draw.k_2
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.f_2
import androidx.compose.ui.graphics.i0_2
import androidx.compose.ui.graphics.j2_2
import androidx.compose.ui.graphics.l1_2
import androidx.compose.ui.graphics.p1_2
import androidx.compose.ui.graphics.r_2
import androidx.compose.ui.i_2
import androidx.compose.ui.platform.c1_2

import g1.h_2
import g1.m_2

import y1.t_2
import y1.d_2

private fun computeEdgeOffsets(
    size: Long,
    edge: Edge,
    widthInPx: Float,
    layoutDirection: t_2
): LineOffsets {
    // Lines are inset by half the stroke width so the whole stroke stays inside the bounds; width
    // 4px puts a top line at y=2.
    return when (edge) {
        Edge.Top -> {
            val y = widthInPx / 2
            LineOffsets(
                h_2.a(0f, y),
                h_2.a(m_2.k(size), y)
            )
        }

        Edge.Bottom -> {
            // Bottom sits half a stroke above the height; height 100 and width 4 give y=98.
            val y = m_2.i(size) - widthInPx / 2
            LineOffsets(
                h_2.a(0f, y),
                h_2.a(m_2.k(size), y)
            )
        }

        // Start maps to the left side in Ltr and the right in Rtl; End is the mirror.
        Edge.Start -> {
            when (layoutDirection) {
                t_2.Ltr -> leftEdgeLine(size, widthInPx)
                t_2.Rtl -> rightEdgeLine(size, widthInPx)
            }
        }

        Edge.End -> {
            when (layoutDirection) {
                t_2.Ltr -> rightEdgeLine(size, widthInPx)
                t_2.Rtl -> leftEdgeLine(size, widthInPx)
            }
        }
    }
}

/**
 * Turns the shape's outline at this size into a path used to clip the line; outlines already
 * holding a path are returned as is.
 */
private fun shapeToPath(
    shape: j2_2,
    density: d_2,
    size: Long,
    layoutDirection: t_2
): p1_2 {
    val outline: l1_2 = shape.createOutline(size, layoutDirection, density)
    return when (outline) {
        is l1_2.a_2 -> outline.b()
        is l1_2.b_2 -> {
            val path = r_2.a()
            p1_2.J(path, outline.b(), null, 2, null)
            path
        }

        is l1_2.c_2 -> {
            val path = r_2.a()
            p1_2.U(path, outline.b(), null, 2, null)
            path
        }
    }
}

// Left

private fun leftEdgeLine(size: Long, widthInPx: Float): LineOffsets {
    val x = widthInPx / 2
    return LineOffsets(
        h_2.a(x, 0f),
        h_2.a(x, m_2.i(size))
    )
}

// Right

private fun rightEdgeLine(size: Long, widthInPx: Float): LineOffsets {
    val x = m_2.k(size) - widthInPx / 2
    return LineOffsets(
        h_2.a(x, 0f),
        h_2.a(x, m_2.i(size))
    )
}

/**
 * The same value serves as both minimum width and minimum height.
 */
fun i_2.defaultMinSize(size: Float): i_2 = v1_2.a(this, size, size)

fun i_2.singleEdgeBorder(
    width: Float,
    color: Long,
    edge: Edge,
    shape: j2_2? = null,
): i_2 = composed {
    // Density comes from the composition, so widthInPx follows the current density.
    val density = c1_2.e().current
    val widthInPx = density.y1(width)
    fun e_2.drawLineInBoundsWithCache(): k_2 {
        // Computed on every cache build, so changes in size and layout direction move the line.
        val edgeOffsets = computeEdgeOffsets(c(), edge, widthInPx, layoutDirection)
        val drawLine: (f_2).() -> Unit = {
            f_2.E0(
                this,
                color,
                edgeOffsets.startOffset,
                edgeOffsets.endOffset,
                widthInPx,
                0,
                null,
                0f,
                null,
                0,
                496,
                null
            )
        }
        val path = shape?.let {
            shapeToPath(it, density, c(), layoutDirection)
        }
        return q {
            U1()
            if (path != null) {
                // With a shape, the line is clipped to its outline, so rounded corners cut the
                // stroke.
                clipPath(path, i0_2.a.b()) {
                    drawLine()
                }
            } else {
                drawLine()
            }
        }
    }
    // Keys list every captured input, so changing edge, width, color, shape or density yields a
    // fresh cache block.
    val onBuildDrawCache: e_2.() -> k_2 = remember(edge, widthInPx, color, shape, density) {
        { drawLineInBoundsWithCache() }
    }
    drawWithCache(onBuildDrawCache)
}
