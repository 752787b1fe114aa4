package com.dravono.apps.core.ui.compose.components.customscrollbar

import androidx.compose.ui.geometry.Offset

/**
 * Inverts the thumb offset when reverse layout is active
 *
 */
internal fun reverseThumbOffset(
    normalizedThumbSize: Float,
    normalizedOffsetPosition: Float,
    reverseLayout: Boolean
): Float = if (reverseLayout) 1f - normalizedOffsetPosition - normalizedThumbSize
else
    normalizedOffsetPosition

internal fun maxThumbOffset(normalizedThumbSize: Float): Float {
    // A thumb that fills the whole track has no room to move, so the result is never negative.
    return (1f - normalizedThumbSize).coerceAtLeast(0f)
}

/**
 * take the offset and describe it in relation to the available range of the scrollbar
 */

internal fun scaleDragOffset(
    offset: Float,
    normalizedThumbSize: Float,
    thumbMinHeight: Float
): Float {
    // A thumb at or above the minimum height uses the offset unchanged. A smaller thumb is drawn
    // at the minimum height, so its offset is rescaled. For example, size 0.05, minimum 0.1 and
    // offset 0.45 give 0.45 * 0.95 / 0.9 = 0.475.
    return if (normalizedThumbSize >= thumbMinHeight) {
        offset
    } else {
        (offset * (1 - normalizedThumbSize)) / (1 - thumbMinHeight)
    }
}

/**
 * take the offset and describe it in relation to the track height
 * Reverse layout inverts the offset
 *
 * @param maxHeightFloat is track height
 */
internal fun normalizeDragOffset(
    offset: Offset,
    maxHeightFloat: Float,
    reverseLayout: Boolean,
) = (if (reverseLayout) maxHeightFloat - offset.y else offset.y) / maxHeightFloat

/**
 * take the dragged offset and describe it in relation to the available range of the scrollbar
 * this function is used for implementation of minimum height of thumb
 *
 */
internal fun scaleOffsetWithMinHeight(
    offset: Float,
    normalizedThumbSize: Float,
    thumbMinHeight: Float,
    reverseLayout: Boolean
): Float {
    val maxOffset = (1f - normalizedThumbSize).coerceIn(0f, 1f)
    return if (normalizedThumbSize >= thumbMinHeight) {
        // In reverse layout the offset is measured from the far end of the available range.
        if (reverseLayout) maxOffset - offset else offset
    } else {
        (if (reverseLayout) maxOffset - offset else offset) * (1 - thumbMinHeight) / maxOffset
    }
}
