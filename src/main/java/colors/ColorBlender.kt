package colors

import android.graphics.Color
import androidx.core.graphics.ColorUtils

object ColorBlender {
    /** The colour lightened towards white by [percent] percent (0 leaves it, 100 gives white). */
    fun blend(color: Int, percent: Int): Int = ColorUtils.blendARGB(color, Color.WHITE, percent / 100f)
}
