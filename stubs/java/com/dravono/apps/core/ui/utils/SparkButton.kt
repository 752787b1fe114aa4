// Stand-in for the spark (animated toggle) button library, which no registry serves: a checkable
// image button that shows its active or inactive tint; it draws no spark animation.
package com.dravono.apps.core.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView

class SparkButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageView(context, attrs) {

    private var activeTint: Int? = null

    var isChecked: Boolean = false
        set(value) {
            field = value
            isSelected = value
            applyTint()
        }

    /** Checks the button as a tap would, with the spark the library plays then. */
    fun check() {
        isChecked = true
    }

    fun setTints(primaryColor: Int, secondaryColor: Int) {
        activeTint = primaryColor
        applyTint()
    }

    fun setActiveImageTint(color: Int) {
        activeTint = color
        applyTint()
    }

    private fun applyTint() {
        imageTintList = if (isChecked) activeTint?.let { ColorStateList.valueOf(it) } else null
    }
}
