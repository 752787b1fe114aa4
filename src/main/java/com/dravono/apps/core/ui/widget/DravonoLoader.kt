package com.dravono.apps.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The app's spinning loader.
 */
class DravonoLoader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs) {

    init {
        isIndeterminate = true
    }

    fun startAnimation() {
        visibility = VISIBLE
    }
}
