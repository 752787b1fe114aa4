package com.dravono.apps.core.ui.utils

import android.view.View
import androidx.core.view.isVisible

private const val FADE_MILLIS = 200L

/** Fades the view in, unless it is already shown. */
fun View.showAnimated() {
    if (isVisible) return
    alpha = 0f
    isVisible = true
    animate().alpha(1f).setDuration(FADE_MILLIS).start()
}

/** Fades the view out, then hides it. */
fun View.hideAnimated() {
    if (!isVisible) return
    animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction {
        isVisible = false
        alpha = 1f
    }.start()
}
