/*
 * Builds a square pill outline with pill-shaped bites removed from it. Each cutout is sized from
 * its fractions, pushed up from the top edge, then rotated about the centre. All cutouts are then
 * subtracted from the main pill in one Difference operation.
 */
package com.dravono.apps.core.ui.compose.components.multiperson

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.graphics.rotationMatrix
import kotlinx.collections.immutable.ImmutableList

internal class CutoutShape(private val cutouts: ImmutableList<Cutout>): Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val mainPill = Path().apply {
            addRoundRect(pillPath(size.toRect()))
        }

        val cutoutsPath = Path()

        // Both sides are truncated to Int before comparing, so sizes that differ only in their
        // fractional part still pass.
        require(size.width.toInt() == size.height.toInt()) {
            "This shape has to be used only for square components"
        }

        val size = size.width
        val center = size / 2
        cutouts.forEach {
            // Example: size 100 and sizeFraction 0.2 give a width of 120. The offset below then
            // puts x at -10 and, with offsetFraction 0.3, y at -70, so the cutout square spans
            // -10..110 across and -70..50 down.
            val cutoutWidth = size.toInt() * (it.sizeFraction() + 1)

            val singleCutoutPath = AndroidPath()

            singleCutoutPath.addRoundRect(
                pillPath(
                    Rect(
                        offset = Offset((size - cutoutWidth) / 2, -size * (1 - it.offsetFraction())),
                        size = Size(cutoutWidth, cutoutWidth)
                    )
                )
            )

            // Rotate the cutout around the shape's center
            singleCutoutPath.internalPath.transform(rotationMatrix(it.rotation(), center, center))

            cutoutsPath.addPath(singleCutoutPath)
        }

        val cutoutPill = Path.combine(
            PathOperation.Difference,
            mainPill,
            cutoutsPath
        )

        return Outline.Generic(cutoutPill)
    }
}
