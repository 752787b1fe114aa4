/*
 * An indeterminate ProgressBar that startAnimation simply makes visible and applyColoring tints
 * with the primary colour.
 */
package com.dravono.apps.core.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import app.theme.AppColoring

/**
 * The app's spinning loader.
 */
class DravonoLoader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs) {

    init {
        // Setting this in init makes the bar spin whatever the XML says.
        isIndeterminate = true
    }

    fun startAnimation() {
        // Because the bar is indeterminate, making it visible is enough to run the spin. Hiding it
        // is left to callers.
        visibility = VISIBLE
    }

    /** The spinner takes the app's primary colour. */
    fun applyColoring(coloring: AppColoring) {
        indeterminateTintList = ColorStateList.valueOf(coloring.primaryColor)
    }
}
