package com.dravono.apps.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/**
 * A rating bar that tells its listener only about ratings the user picks, not about ratings the
 * code sets while binding.
 */
class SwapRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatRatingBar(context, attrs) {

    fun interface OnRatingBarClickedListener {
        fun onRatingChanged(rating: Float)
    }

    fun setOnRatingBarClickedListener(listener: OnRatingBarClickedListener?) {
        onRatingBarChangeListener = listener?.let {
            OnRatingBarChangeListener { _, rating, fromUser -> if (fromUser) it.onRatingChanged(rating) }
        }
    }
}
