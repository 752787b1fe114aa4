package components

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * The icon of TextWithDrawableStart and its tint.
 */
data class DrawableProperties(
    @DrawableRes val icon: Int,
    val color: Color,
)
