/*
 * Wraps another painter, reusing its intrinsic size and drawing it at the current size with a tint
 * filter built once at construction.
 */
package com.dravono.apps.core.ui.compose.components.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/**
 * A painter that decorates a [Painter] with a tint.
 */
class TintVectorPainter(
    private val painter: Painter,
    tint: Color,
) : Painter() {

    private val colorFilter = ColorFilter.tint(tint)

    override val intrinsicSize: Size
        get() = painter.intrinsicSize

    override fun DrawScope.onDraw() {
        with(painter) {
            draw(size, colorFilter = colorFilter)
        }
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        // Reports any caller filter as handled but ignores it, so the construction tint is always
        // the one applied.
        return true
    }
}
