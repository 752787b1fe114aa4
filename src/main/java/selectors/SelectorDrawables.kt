package selectors

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.graphics.ColorUtils

/**
 * Rounded button backgrounds whose pressed state shows: an outlined one and a filled one.
 */
object SelectorDrawables {

    /** Outlined in [color] over [fillColor]; pressed, it fills with a light tint of [color]. */
    @JvmStatic
    fun createSelector(context: Context, color: Int, fillColor: Int): Drawable =
        pressedSelector(
            shape(context, ColorUtils.setAlphaComponent(color, 0x40), color),
            shape(context, fillColor, color),
        )

    /** Filled with [color]; pressed, it darkens. */
    @JvmStatic
    fun createSolidSelector(context: Context, color: Int): Drawable =
        pressedSelector(
            shape(context, ColorUtils.blendARGB(color, Color.BLACK, 0.25f), null),
            shape(context, color, null),
        )

    private fun pressedSelector(pressed: Drawable, normal: Drawable) = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_pressed), pressed)
        addState(intArrayOf(), normal)
    }

    private fun shape(context: Context, fillColor: Int, strokeColor: Int?) = GradientDrawable().apply {
        val density = context.resources.displayMetrics.density
        cornerRadius = 4 * density
        setColor(fillColor)
        strokeColor?.let { setStroke((density * 1).toInt().coerceAtLeast(1), it) }
    }
}
