package com.dravono.apps.core.ui.compose.components.multiperson

/**
 * A pill-shaped bite out of a round icon where a neighbouring icon overlaps it: turned [rotation]
 * degrees around the icon's centre, [sizeFraction] of the icon larger than it, and reaching
 * [offsetFraction] of the icon into it (CutoutShape draws it).
 */
internal class CircleCutout(
    private val rotation: Int,
    private val sizeFraction: Float,
    private val offsetFraction: Float,
) {
    fun rotation(): Float = rotation.toFloat()

    fun sizeFraction(): Float = sizeFraction

    fun offsetFraction(): Float = offsetFraction
}

/** CutoutShape's name for a cutout. */
internal typealias Cutout = CircleCutout

/** MultiPersonIcon's name for CutoutShape. */
internal typealias CutoutCircleShape = CutoutShape
