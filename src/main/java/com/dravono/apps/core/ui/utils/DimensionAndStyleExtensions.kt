package com.dravono.apps.core.ui.utils

import android.content.Context
import android.widget.TextView

/** [dp] density-independent pixels in this context's pixels, rounded down. */
fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density).toInt()

/** Sets the text's weight or slant ([android.graphics.Typeface.BOLD], NORMAL...) on its typeface. */
fun TextView.setTextStyle(style: Int) {
    setTypeface(null, style)
}

/** Sets a text's size in sp; the meeting rows make their feedback title larger with it. */
fun applyTextStyle(textView: TextView, size: Float) {
    textView.textSize = size
}
