/*
 * A button that toggles as a tag. Each click flips checked, and its setter rebuilds the background
 * and text style. The listener is then told the new value. Setting color or checkedColor also
 * rebuilds the look, and both default to the context's app coloring.
 */
package com.dravono.apps.core.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.TextViewCompat
import com.dravono.apps.core.ui.utils.appColoring
import com.dravono.apps.core.ui.utils.withAlpha
import app.presentation.DrawableIds
import app.presentation.StyleIds

class CheckableTag
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatButton(context, attrs, defStyleAttr) {

    // Only clicks call this, through toggle; setting checked from code changes the look without
    // notifying.
    var onCheckedChangeListener: ((Boolean) -> Unit)? = null

    var checked: Boolean = false
        set(value) {
            field = value
            updateAppearance()
        }

    var color = context.appColoring.primaryColor
        set(value) {
            field = value
            updateAppearance()
        }

    var checkedColor = context.appColoring.secondaryColor
        set(value) {
            field = value
            updateAppearance()
        }

    // After color and checkedColor, which updateAppearance reads.
    init {
        backgroundTintMode = PorterDuff.Mode.SRC_IN
        updateAppearance()
        setOnClickListener { toggle() }
    }

    private fun updateAppearance() {
        // Mixing alpha and color
        val rippleColor = checkedColor.withAlpha(170)
        val background: Drawable
        if (checked) {
            background = context.getDrawable(DrawableIds.TAG_CHECKED)!!
            background.setTint(checkedColor)
            TextViewCompat.setTextAppearance(this, StyleIds.TAG_CHECKED_TEXT)
            // The color is set after the text appearance because a text appearance can replace an
            // earlier text color; unchecked text takes its color from the style alone.
            setTextColor(checkedColor)
        } else {
            background = context.getDrawable(DrawableIds.TAG_UNCHECKED)!!
            background.setTint(color)
            TextViewCompat.setTextAppearance(this, StyleIds.TAG_UNCHECKED_TEXT)
        }
        background.setTintMode(PorterDuff.Mode.SRC_IN)
        // Using the same drawable as both content and mask keeps the ripple clipped to the tag's
        // shape.
        this.background = RippleDrawable(ColorStateList.valueOf(rippleColor), background, background)
    }

    private fun toggle() {
        checked = !checked
        // Runs after the setter has already redrawn, so the listener sees the updated look.
        onCheckedChangeListener?.invoke(checked)
    }
}
