package com.dravono.apps.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The placeholder rows that stand over a list while its first page loads. */
class PlaceholderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun showPlaceholder() {
        visibility = View.VISIBLE
    }

    fun hidePlaceholder() {
        visibility = View.GONE
    }
}
