// Stand-in for the spark (animated toggle) button library, which no registry serves: a checkable
// image button that shows its active or inactive tint; it draws no spark animation.
package com.dravono.apps.core.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import sparkbutton.SparkButtonListener

class SparkButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageView(context, attrs) {

    private var activeTint: Int? = null
    private var listener: SparkButtonListener? = null

    init {
        // A tap toggles the button; a check then plays its spark, here at once.
        setOnClickListener {
            isChecked = !isChecked
            listener?.onEventStart(this, isChecked)
            if (isChecked) {
                listener?.onEventCancel(this, true)
                listener?.onEventEnd(this, true)
            }
        }
    }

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

    /** Plays the spark of a check; the stand-in draws none. */
    fun playAnimation() {
    }

    fun setEventListener(listener: SparkButtonListener?) {
        this.listener = listener
    }

    fun setTints(primaryColor: Int, secondaryColor: Int) {
        activeTint = primaryColor
        applyTint()
    }

    // The name other callers give setTints.
    fun setColors(primaryColor: Int, secondaryColor: Int) = setTints(primaryColor, secondaryColor)

    private var activeImage: Int? = null
    private var inactiveImage: android.graphics.drawable.Drawable? = null

    /** The image a checked button shows. */
    fun setActiveImage(resId: Int) {
        activeImage = resId
        applyTint()
    }

    /** The image an unchecked button shows. */
    fun setInactiveImage(resId: Int) {
        inactiveImage = context.getDrawable(resId)
        applyTint()
    }

    fun setActiveImageTint(color: Int) {
        activeTint = color
        applyTint()
    }

    private fun applyTint() {
        val active = activeImage
        if (active != null) {
            if (inactiveImage == null) inactiveImage = drawable
            if (isChecked) setImageResource(active) else setImageDrawable(inactiveImage)
        }
        imageTintList = if (isChecked) activeTint?.let { ColorStateList.valueOf(it) } else null
    }
}
