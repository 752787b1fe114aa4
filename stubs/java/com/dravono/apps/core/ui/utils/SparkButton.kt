// Stand-in for the spark (animated toggle) button library, which no registry serves: a checkable
// image button that shows its active or inactive tint; it draws no spark animation. Callers name
// the library's listener in two packages (ui.spark and sparkbutton); the button tells both.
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
    private var eventListener: sparkbutton.SparkButtonListener? = null

    init {
        // A tap toggles the button and tells the listener, as the library does; a check then plays
        // its spark, here at once.
        setOnClickListener {
            isChecked = !isChecked
            listener?.let { if (isChecked) it.onSparkChecked(this, true) else it.onSparkUnchecked(this, false) }
            eventListener?.onEventStart(this, isChecked)
            if (isChecked) {
                eventListener?.onEventCancel(this, true)
                eventListener?.onEventEnd(this, true)
            }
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

    // The name other callers give setTints.
    fun setColors(primaryColor: Int, secondaryColor: Int) = setTints(primaryColor, secondaryColor)

    fun setActiveImageTint(color: Int) {
        activeTint = color
        applyTint()
    }

    fun setEventListener(listener: SparkButtonListener?) {
        this.listener = listener
    }

    fun setEventListener(listener: sparkbutton.SparkButtonListener?) {
        eventListener = listener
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
