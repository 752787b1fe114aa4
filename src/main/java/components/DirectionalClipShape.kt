/*
 * Builds a pill-shaped outline, a round rect whose corner radius is half its height, and subtracts
 * from it a second pill of the same size. The second pill is shifted toward the chosen side so
 * that it overlaps the first by 15% of the width or height, leaving a concave bite on that edge.
 * Under right-to-left layout, START and END are swapped so the bite follows reading direction,
 * while TOP and BOTTOM stay as given.
 */
package components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class DirectionalClipShape(
    private val clipDirection: ClipDirection = ClipDirection.START,
) : Shape {

    private fun resolveDirection(
        layoutDirection: LayoutDirection,
        clipDirection: ClipDirection,
    ): ClipDirection {
        return when (layoutDirection) {
            LayoutDirection.Ltr -> clipDirection
            LayoutDirection.Rtl -> {
                mirrorDirection(clipDirection)
            }
        }
    }

    private fun toRoundRect(rect: Rect): RoundRect {
        // The radius is half the height on both axes, so a wide rect gets fully round ends; for
        // example, 200x40 gives a radius of 20.
        return RoundRect(rect, rect.height / 2, rect.height / 2)
    }

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val fullClip = Path().apply {
            addRoundRect(toRoundRect(size.toRect()))
        }

        // Fraction of the size by which the cut-out overlaps the shape
        val offset = 0.15f
        val clipHole = Path().apply {
            addRoundRect(
                toRoundRect(
                    rect = Rect(
                        offset = when (resolveDirection(layoutDirection, clipDirection)) {
                            // START example: with a width of 100, the hole's left edge sits at
                            // -100 + 15 = -85, so the hole spans -85 to 15 and removes the first
                            // 15 px.
                            ClipDirection.START -> Offset(
                                x = -size.width + size.width * offset,
                                y = Offset.Zero.y,
                            )

                            ClipDirection.END -> Offset(
                                x = size.width - size.width * offset,
                                y = Offset.Zero.y,
                            )

                            ClipDirection.TOP -> Offset(
                                x = Offset.Zero.x,
                                y = -size.height + size.height * offset,
                            )

                            ClipDirection.BOTTOM -> Offset(
                                x = Offset.Zero.x,
                                y = size.height - size.height * offset,
                            )
                        },
                        size = size,
                    ),
                ),
            )
        }

        // Difference keeps fullClip minus clipHole, and Outline.Generic is needed because the
        // result is neither a plain rect nor a rounded rect.
        return Outline.Generic(
            path = Path.combine(
                operation = PathOperation.Difference,
                path1 = fullClip,
                path2 = clipHole,
            ),
        )
    }

    /**
     * Only the horizontal sides flip under right-to-left layout.
     */
    private fun mirrorDirection(clipDirection: ClipDirection): ClipDirection {
        return when (clipDirection) {
            ClipDirection.START -> ClipDirection.END
            ClipDirection.END -> ClipDirection.START
            ClipDirection.TOP -> ClipDirection.TOP
            ClipDirection.BOTTOM -> ClipDirection.BOTTOM
        }
    }
}
