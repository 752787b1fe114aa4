package com.dravono.apps.core.ui.utils

import android.content.Context
import android.widget.TextView

/** [dp] density-independent pixels in this context's pixels, rounded down. */
fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density).toInt()

/** Sets the text's weight or slant ([android.graphics.Typeface.BOLD], NORMAL...) on its typeface. */
fun TextView.setTextStyle(style: Int) {
    setTypeface(null, style)
}
