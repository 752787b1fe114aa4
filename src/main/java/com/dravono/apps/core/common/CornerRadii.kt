package com.dravono.apps.core.common

/** The four corner radii of a shape, in dp; one value sets all four. */
data class CornerRadii(
    val all: Float = 0f,
    val topLeft: Float = all,
    val topRight: Float = all,
    val bottomRight: Float = all,
    val bottomLeft: Float = all,
) {
    /** x/y pairs from the top left, clockwise, as GradientDrawable.cornerRadii takes them. */
    val radii: List<Float>
        get() = listOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
}
