package colors

import android.graphics.Color
import androidx.core.graphics.ColorUtils

object ColorBlender {
    /** The colour lightened towards white by [percent] percent (0 leaves it, 100 gives white). */
    fun blend(color: Int, percent: Int): Int = ColorUtils.blendARGB(color, Color.WHITE, percent / 100f)

    /** [color] mixed with [other] by [ratio] (0 leaves it, 1 gives [other]). */
    fun blend(color: Int, other: Int, ratio: Float): Int = ColorUtils.blendARGB(color, other, ratio)

    /** [color] with its alpha set to [alpha] (0 to 255). */
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
