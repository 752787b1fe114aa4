package com.dravono.apps.core.ui.compose.components.multiperson

/**
 * A pill cut out of [CutoutShape] where the next face overlaps: turned [rotation] degrees about
 * the shape's centre, [sizeFraction] larger than the shape, reaching [offsetFraction] of its side
 * further in from the top edge.
 */
data class Cutout(private val rotation: Int, private val sizeFraction: Float, private val offsetFraction: Float) {
    fun rotation(): Float = rotation.toFloat()

    fun sizeFraction(): Float = sizeFraction

    fun offsetFraction(): Float = offsetFraction
}

