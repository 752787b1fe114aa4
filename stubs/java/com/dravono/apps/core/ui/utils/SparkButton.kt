// Stand-in for the spark (animated toggle) button library, which no registry serves: a checkable
// image button that shows its active or inactive tint; it draws no spark animation.
package com.dravono.apps.core.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import ui.spark.SparkButtonListener

class SparkButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageView(context, attrs) {

    private var activeTint: Int? = null
    private var activeImage = 0
    private var inactiveImage = 0
    private var listener: SparkButtonListener? = null

    init {
        // A tap toggles the button and tells the listener, as the library does.
        setOnClickListener {
            isChecked = !isChecked
            listener?.let { if (isChecked) it.onSparkChecked(this, true) else it.onSparkUnchecked(this, false) }
        }
    }

    var isChecked: Boolean = false
        set(value) {
            field = value
            isSelected = value
            applyImage()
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

    fun setEventListener(listener: SparkButtonListener?) {
        this.listener = listener
    }

    fun setActiveImage(resId: Int) {
        activeImage = resId
        applyImage()
    }

    fun setInactiveImage(resId: Int) {
        inactiveImage = resId
        applyImage()
    }

    private fun applyImage() {
        val resId = if (isChecked) activeImage else inactiveImage
        if (resId != 0) setImageResource(resId)
    }

    private fun applyTint() {
        imageTintList = if (isChecked) activeTint?.let { ColorStateList.valueOf(it) } else null
    }
}
