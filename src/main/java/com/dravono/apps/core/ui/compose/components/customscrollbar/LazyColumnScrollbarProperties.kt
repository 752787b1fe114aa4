package com.dravono.apps.core.ui.compose.components.customscrollbar

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Contains customisable properties describing the behaviour and appearance of scroll bar
 *
 * @constructor Create [LazyColumnScrollbarProperties] with properties of view
 *
 * @property thumbWidth - Width of scroll bar
 * @property thumbPaddingEnd - Padding towards end of thumb inside scroll bar
 * @property thumbMinHeight - Minimum height of scroll bar thumb
 * @property thumbColor - Color of scroll bar thumb
 * @property thumbSelectedColor - Color of thumb while it's being dragged
 * @property thumbShape - shape of scroll bar thumb
 */
@Stable
data class LazyColumnScrollbarProperties(
    val thumbWidth: Dp,
    val thumbPaddingEnd: Dp,
    val thumbMinHeight: Float,
    val thumbColor: Color,
    val thumbSelectedColor: Color,
    val thumbShape: Shape,
)
