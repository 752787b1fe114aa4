/*
 * Values that Thumb reads to place, size and color the thumb.
 */
package com.dravono.apps.core.ui.compose.components.customscrollbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

data class ThumbProperties(
    val offset: Float,
    val padding: Dp,
    val color: Color,
    val shape: Shape,
    val width: Dp,
    val normalizedHeight: Float,
    val isSelected: Boolean,
    val isInAction: Boolean,
)
