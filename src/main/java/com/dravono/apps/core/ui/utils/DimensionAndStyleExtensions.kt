package com.dravono.apps.core.ui.utils

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

/** [dp] density-independent pixels in this context's pixels, rounded down. */
fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density).toInt()

/** Sets the text's weight or slant ([android.graphics.Typeface.BOLD], NORMAL...) on its typeface. */
fun TextView.setTextStyle(style: Int) {
    setTypeface(Typeface.create(typeface, style), style)
}

/** Shows the text, or hides the view when there is none. */
fun TextView.setTextOrGone(text: CharSequence?) {
    this.text = text
    visibility = if (text.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
}

/** Sets a text's size in sp; the meeting rows make their feedback title larger with it. */
fun applyTextStyle(textView: TextView, size: Float) {
    textView.textSize = size
}
