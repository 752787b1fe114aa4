package tt

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

/**
 * Dims the camera preview and takes its touches while a scanned profile is shown.
 */
class OverlayView(context: Context) : View(context) {
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setBackgroundColor(Color.argb(160, 0, 0, 0))
        isClickable = true
    }
}
