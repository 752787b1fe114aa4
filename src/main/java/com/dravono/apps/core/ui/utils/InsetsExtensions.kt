/*
 * Reads the combined system bar insets from WindowInsetsCompat, with or without the caption bar.
 */
package com.dravono.apps.core.ui.utils

import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type

fun WindowInsetsCompat.getSystemBarInsets(): Insets {
    // OR-ing the type masks returns the insets of those bars together.
    return getInsets(Type.statusBars() or Type.navigationBars())
}

fun getSystemBarsAndCaptionInsets(insets: WindowInsetsCompat): Insets {
    return insets.getInsets(Type.statusBars() or Type.navigationBars() or Type.captionBar())
}
